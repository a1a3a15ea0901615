package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply page's "_COMMENT" bridge: the page hands it the comment's state, which it keeps for the
 * content page to push into its own page when it resumes.
 */
public class CommentBridge {
    private static final String[] KEYS = {"mainReplyId", "cmtSum", "supportCount", "opposeCount", "isSupport", "isDelete"};
    private final SharedPreferences.Editor editor;
    private final String url;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CommentBridge(SharedPreferences prefs, SharedPreferences.Editor editor, String url, Activity activity,
                         WebView webView, FragmentManager fragmentManager) {
        this.editor = editor;
        this.url = url;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "_COMMENT");
    }

    @JavascriptInterface
    public String getUrl() {
        return url;
    }

    /**
     * Keeps each of the comment state's keys that the JSON holds.
     */
    @JavascriptInterface
    public void keepCommentState(String json) throws JSONException {
        JSONObject state = new JSONObject(json);
        for (String key : KEYS) {
            if (state.has(key)) {
                editor.putString(key, state.getString(key));
            }
        }
        editor.commit();
    }
}
