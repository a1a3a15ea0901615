package com.belratix.newssdk.custom;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belratix.newssdk.tools.ResourceHelper;

/**
 * The comment box: a hint, an input and a send button. Send hands the text to the callback and
 * waits, with the button disabled, until resetInput.
 */
public class CommentDialog extends DialogFragment {
    private final String hint;
    private final CommentCallback callback;
    private EditText input;
    private TextView send;

    public CommentDialog(String hint, CommentCallback callback) {
        this.hint = hint;
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceHelper.getResourceId(getContext(), "layout", "belratix_dialog_comment"), container, false);
        input = (EditText) view.findViewById(ResourceHelper.getResourceId(getContext(), "id", "dialog_comment_content"));
        send = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "id", "dialog_comment_send"));
        input.setHint(hint);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send.setEnabled(false);
                callback.onSubmit(input.getText().toString());
            }
        });
        return view;
    }

    /**
     * After a submit: the input is emptied and the send button works again.
     */
    public void resetInput() {
        if (input != null) {
            input.setText("");
            send.setEnabled(true);
        }
    }

    public interface CommentCallback {
        void onSubmit(String content);
    }
}
