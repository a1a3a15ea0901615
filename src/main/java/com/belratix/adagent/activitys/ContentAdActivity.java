package com.belratix.adagent.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belratix.newssdk.tools.ResourceHelper;

/**
 * The page an ad click opens: it shows the ad's link. AdAgent.registerActivity keeps an instance
 * under a name, whose class the H5 ad interface starts with the extras linkUrl, title and imageUrl.
 */
public class ContentAdActivity extends Activity {
    private String name;
    private String url;
    private String images;

    public ContentAdActivity() {
    }

    public ContentAdActivity(String name) {
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getResourceId(this, "layout", "belratix_activity_content_ad"));
        initContent();
    }

    /**
     * Reads the ad from the intent: its title becomes the activity's title, and the layout's web
     * view, where it has one, shows the link.
     */
    protected void initContent() {
        url = getIntent().getStringExtra("linkUrl");
        images = getIntent().getStringExtra("imageUrl");
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "id", "wv_webview"));
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public String getUrl() {
        return url;
    }

    public String getImages() {
        return images;
    }
}
