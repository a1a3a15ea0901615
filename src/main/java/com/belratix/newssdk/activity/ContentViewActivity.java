/*
 * Runs a web-based content page and links it to native code. getUrl picks the address from the
 * intent, or else from the constructor. getWebView finds the "content_web" view by name the first
 * time and then keeps it. showView turns on scripting, installs the bridge and loads the address.
 * A subclass must call showView after setContentView, with a layout that has that view, and it
 * overrides the hooks that the bridge calls on the UI thread.
 */
package com.belratix.newssdk.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.belratix.newssdk.tools.ResourceHelper;
import com.belratix.newssdk.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A content page: its web view shows getUrl() and calls back through the "_NEWSSDK" bridge
 * (onLoaded, loadTopicID, refreshCommentNum), which subclasses override. The callbacks run on the
 * main thread.
 */
public class ContentViewActivity extends FragmentActivity {
    /**
     * Android starts activities through the no-argument constructor, so unless a subclass passes
     * its own value, this is the empty string.
     */
    private final String url;
    private WebView webView;

    public ContentViewActivity() {
        this("");
    }

    public ContentViewActivity(String url) {
        this.url = url;
    }

    /**
     * The intent's url, else the one this page was made with.
     */
    public String getUrl() {
        String intentUrl = getIntent() == null ? null : getIntent().getStringExtra("url");
        return intentUrl != null ? intentUrl : url;
    }

    /**
     * Like getSet and getMenuId, this reads one raw extra and gives null when the intent lacks it,
     * with no fallback.
     */
    public String getSpotTag() {
        return getIntent().getStringExtra("spot");
    }

    public String getSet() {
        return getIntent().getStringExtra("set");
    }

    public String getMenuId() {
        return getIntent().getStringExtra("mid");
    }

    public WebView getWebView() {
        // If the layout has no "content_web" view yet, the lookup gives null and nothing is kept,
        // so a later call tries again.
        if (webView == null) {
            webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "id", "content_web"));
        }
        return webView;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void showView() {
        TLog.log("ContentViewActivity showView url=" + getUrl());
        WebView view = getWebView();
        // Scripting must be on, or the page can't call the bridge. DOM storage gives the page its
        // local storage.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        // The page can call only the annotated methods. Each one posts its work with
        // runOnUiThread, because the WebView delivers these calls on a background thread.
        view.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onLoaded(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentViewActivity.this.onLoaded(parse(json));
                    }
                });
            }

            @JavascriptInterface
            public void loadTopicID(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentViewActivity.this.loadTopicID(parse(json));
                    }
                });
            }

            @JavascriptInterface
            public void refreshCommentNum() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ContentViewActivity.this.refreshCommentNum();
                    }
                });
            }
        }, "_NEWSSDK");
        // The load comes after addJavascriptInterface, because an injected object only appears on
        // pages loaded after it is added.
        view.loadUrl(getUrl());
    }

    /**
     * The page's JSON, or null when it sends none that parses.
     */
    private static JSONObject parse(String json) {
        try {
            // Both a null argument and malformed text such as "{a" give null, but only the
            // malformed case is logged. Overriding hooks must therefore accept a null JSONObject.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            TLog.log("not JSON: " + json, e);
            return null;
        }
    }

    /**
     * The page has loaded its item.
     */
    public void onLoaded(JSONObject json) {
    }

    /**
     * Gets the parsed JSON, which may be null. Like the other hooks it does nothing here, so a
     * subclass overrides only the hooks it needs.
     */
    public void loadTopicID(JSONObject json) {
    }

    /**
     * The page calls this with no payload, so there is nothing to parse.
     */
    public void refreshCommentNum() {
    }
}
