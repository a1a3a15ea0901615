package com.belratix.newssdk.itf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The favourites page's "_COLLECTION" bridge: it gives the page the stored favourites (item ids,
 * comma-separated) and opens an item's url in the content page.
 */
public class CollectionBridge {
    private final Activity activity;
    private final Class contentActivityClass;
    private final String collections;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CollectionBridge(Activity activity, WebView webView, Class contentActivityClass, String collections) {
        this.activity = activity;
        this.contentActivityClass = contentActivityClass;
        this.collections = collections;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "_COLLECTION");
    }

    @JavascriptInterface
    public String getCollections() {
        return collections;
    }

    @JavascriptInterface
    public void openItem(String url) {
        Intent intent = new Intent(activity, contentActivityClass);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
