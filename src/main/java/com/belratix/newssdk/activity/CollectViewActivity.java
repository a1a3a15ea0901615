/*
 * Shows the user's saved items in a WebView page loaded from a fixed remote address. onCreate sets
 * the layout and calls initView. initView reads the saved item id list from collect.properties and
 * registers a CollectionBridge with that list and the class of the content activity registered
 * under NewsAgent.contentName. It then sets the WebView options and calls loadPage. loadPage hides
 * one view, connects a progress bar controller to the page's load progress and starts the load.
 */
package com.belratix.newssdk.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.NewsResources;
import com.belratix.newssdk.custom.ProgressBarController;
import com.belratix.newssdk.itf.CollectionBridge;
import com.belratix.newssdk.tools.TLog;
import com.belratix.newssdk.tools.PropertyStore;
import com.belratix.newssdk.tools.ResourceHelper;

public class CollectViewActivity extends SlideActivity {

    private FragmentManager fragmentManager;

    private WebView webView;

    private ProgressBarController progressController;

    private void loadPage(final String pageUrl) {
        // 初始化影藏progress
        if (NewsAgent.resourceMode.equals(NewsAgent.idMode)){
            // The controller must exist before onPageStarted or onProgressChanged fire. That is
            // why it is created before the clients are set and the URL is loaded.
            findViewById(NewsResources.IdResources.p).setVisibility(View.GONE);
            progressController = new ProgressBarController(
                    (ProgressBar) findViewById(NewsResources.IdResources.ProgressBar));
        }else {
            findViewById(ResourceHelper.getResourceId(this, "id", "p")).setVisibility(View.GONE);
            progressController = new ProgressBarController(
                    (ProgressBar) findViewById(ResourceHelper.getResourceId(this, "id", "ProgressBar")));
        }

        TLog.log("CollectViewActivity pageUrl=" + pageUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                TLog.log("onPageFinished...................");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start hides the WebView and resets the progress bar, and
                // onPageFinished shows the page again.
                webView.setVisibility(View.GONE);
                TLog.log("onPageStarted...................");
                progressController.reset();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.log("showDetailContent onReceivedError 出错啦..."
                        + "+" + failingUrl);
                // A load error switches the WebView to a bundled asset page.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, and each value goes straight to the
                // controller.
                progressController.setProgress(newProgress);
            }
        });
        webView.loadUrl(pageUrl);
    }

    private String collections;

    private void loadCollections() {
        // Reads the itemIdListStr property of collect.properties through PropertyStore with the
        // action "get". The result is held in collections for the bridge.
        collections = PropertyStore.accessProperty(this, "", "get", "itemIdListStr", "collect.properties");
        TLog.log("本地获取收藏列表 ....collections.....===" + collections);
    }

    public void initView() {
        webView = (WebView) findViewById(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.IdResources.content_web : ResourceHelper.getResourceId(this, "id", "content_web"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        loadCollections();
        TLog.log("CollectViewActivity onCreate...收藏列表==" + collections);

        // The content activity registered under NewsAgent.contentName supplies the class the
        // bridge receives. Because of the cast, that map entry must be a ContentViewActivity.
        ContentViewActivity contentViewActivity = (ContentViewActivity) NewsAgent.getContentMap()
                .get(NewsAgent.contentName);
        TLog.log("CollectViewActivity showView...contentName==" + NewsAgent.contentName);
        TLog.log("CollectViewActivity collections====" + collections);

        // The bridge is created before the page loads, with the WebView and the stored list. No
        // reference to it is kept here.
        new CollectionBridge(this, webView, contentViewActivity.getClass(),collections);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        String url = "https://www.feedhost.example/recom/default/favorite.html";
        loadPage(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("CollectViewActivity onCreate...");
        setContentView(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.LayoutResources.belratix_activity_collection : ResourceHelper.getResourceId(this, "layout", "belratix_activity_collection"));
        fragmentManager = getSupportFragmentManager();
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before it is destroyed. Setting webView to null
        // afterwards makes the onPageFinished null check skip any late callback.
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }


    }

}
