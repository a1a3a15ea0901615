// Stand-in for the weavey LoadingLayout library (no registry serves it): a container that shows its
// content, or a loading, empty, error or no-network view in its place.
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    private static final Config config = new Config();
    private final View[] statusViews = new View[5];
    private OnReloadListener onReloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The settings every LoadingLayout made afterwards uses.
     */
    public static Config getConfig() {
        return config;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        statusViews[Success] = getChildAt(0);
        statusViews[Empty] = messageView(config.emptyText, config.emptyImage, false);
        statusViews[Error] = messageView(config.errorText, config.errorImage, true);
        statusViews[No_Network] = messageView(config.noNetworkText, config.noNetworkImage, true);
        ProgressBar progressBar = new ProgressBar(getContext());
        statusViews[Loading] = progressBar;
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(Success);
    }

    private View messageView(String text, int image, boolean reload) {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        if (config.backgroundColor != 0) {
            layout.setBackgroundColor(getResources().getColor(config.backgroundColor));
        }
        ImageView imageView = new ImageView(context);
        if (image != 0) {
            imageView.setImageResource(image);
        }
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        if (config.textColor != 0) {
            textView.setTextColor(getResources().getColor(config.textColor));
        }
        layout.addView(textView);
        if (reload) {
            Button button = new Button(context);
            button.setText(config.reloadText);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.reloadTextSize);
            if (config.reloadTextColor != 0) {
                button.setTextColor(getResources().getColor(config.reloadTextColor));
            }
            float density = getResources().getDisplayMetrics().density;
            layout.addView(button, config.reloadWidth == 0 ? new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams((int) (config.reloadWidth * density), (int) (config.reloadHeight * density)));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
        }
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Shows the view of the given status (Success shows the content) and hides the others.
     */
    public void setStatus(int status) {
        for (int i = 0; i < statusViews.length; i++) {
            if (statusViews[i] != null) {
                statusViews[i].setVisibility(i == status ? VISIBLE : GONE);
            }
        }
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * Texts, images (drawable ids), colours (colour ids) and sizes of the status views.
     */
    public static final class Config {
        private String errorText = "";
        private String emptyText = "";
        private String noNetworkText = "";
        private String reloadText = "";
        private int errorImage;
        private int emptyImage;
        private int noNetworkImage;
        private int textSize = 14;
        private int textColor;
        private int reloadTextSize = 14;
        private int reloadTextColor;
        private int reloadWidth;
        private int reloadHeight;
        private int backgroundColor;

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadText = text;
            return this;
        }

        public Config setErrorImage(int drawableId) {
            errorImage = drawableId;
            return this;
        }

        public Config setEmptyImage(int drawableId) {
            emptyImage = drawableId;
            return this;
        }

        public Config setNoNetworkImage(int drawableId) {
            noNetworkImage = drawableId;
            return this;
        }

        public Config setAllPageBackgroundColor(int colorId) {
            backgroundColor = colorId;
            return this;
        }

        /** Text size in sp. */
        public Config setAllTipTextSize(int sp) {
            textSize = sp;
            return this;
        }

        public Config setAllTipTextColor(int colorId) {
            textColor = colorId;
            return this;
        }

        /** Reload button text size in sp. */
        public Config setReloadButtonTextSize(int sp) {
            reloadTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorId) {
            reloadTextColor = colorId;
            return this;
        }

        /** Reload button width and height in dp. */
        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadWidth = widthDp;
            reloadHeight = heightDp;
            return this;
        }
    }
}
