/*
 * Opens the URL from the launching intent's "url" extra in a WebView and shows a loading image in
 * place of the page while each page loads. Two WebViewClients are involved. The webViewClient
 * field holds the SSL and link rules, and the anonymous client set in loadPage replaces it on the
 * WebView. That anonymous client switches visibility, handles load errors, and passes SSL errors
 * and link clicks on to the field. The chromeClient field keeps new windows in the same WebView
 * and asks the user before a page gets the location.
 */
package com.belratix.newssdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.NewsResources;
import com.belratix.newssdk.tools.TLog;
import com.belratix.newssdk.tools.ResourceHelper;

public class AdvertActivity extends SlideActivity {
    private WebView webView;
    private String url;
    private ImageView loadingView;

    /**
     * Both branches pick the layout, views and loading drawable, by constant or by name according
     * to NewsAgent.resourceMode. Each branch must set webView and loadingView, because loadPage
     * and the page callbacks use them.
     */
    private void initViews() {
        if (NewsAgent.resourceMode.equals(NewsAgent.idMode)){
            setContentView(NewsResources.LayoutResources.belratix_advert_activity);
            webView = (WebView) findViewById(NewsResources.IdResources.wv_advert_activity);
            loadingView = (ImageView)findViewById(NewsResources.IdResources.img_waiting);
            loadingView.setImageResource(NewsResources.DrawableResources.belratix_loading);
        }else {
            setContentView(ResourceHelper.getResourceId(this,"layout","belratix_advert_activity"));
            webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "id", "wv_advert_activity"));
            loadingView = (ImageView)findViewById(ResourceHelper.getResourceId(this,"id", "img_waiting"));
            loadingView.setImageResource(ResourceHelper.getResourceId(this, "drawable","belratix_loading"));
        }
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        loadPage(url);
    }

    private void loadPage(final String pageUrl) {
        TLog.log("AdvertActivity pageUrl=" + pageUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed content mode exists only from API level 21. From that level on, plain-http
        // resources may load inside an https page.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setJavaScriptEnabled(true);
        // This client is replaced by the one set below, which still calls into it for SSL errors
        // and links.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置WebView 支持JS
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
                TLog.log("onPageFinished...................");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                if (webView != null) {
                    // Every page start hides the WebView and shows the loading image, including
                    // the error page and pages reached by links. onPageFinished swaps them back.
                    webView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
                TLog.log("onPageStarted...................");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TLog.log("showDetailContent onReceivedError 出错啦..."
                        + "+" + failingUrl);
                // On a load error the WebView switches to a bundled asset page, and that load
                // passes through onPageStarted and onPageFinished like any other.
                webView.loadUrl("file:///android_asset/headnews_netfail.html");
            }

            // This client replaces webViewClient, so it hands on the SSL errors and links that one handles.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                webViewClient.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(pageUrl);
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            // No second WebView is created; the same view goes back through the transport, so a
            // page asking for a new window loads its target in this one.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(view);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // The page gets the location only when the user allows it.
            new AlertDialog.Builder(AdvertActivity.this).setMessage(origin + " 请求获取您的位置")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Allow grants this origin the location without remembering the choice
                            // (the third argument is false), so the prompt appears again next
                            // time. Deny refuses in the same way.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return true;
        }


    };

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is answered by cancelling, so the resource with the certificate
            // problem is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links are reported as handled by returning true, so the WebView does not try to
            // load them. All other links fall back to the default handling.
            if (url.startsWith("tel:")) {
                url.replace("tel:", "");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView releases its page when the activity closes.
        webView.destroy();
        super.onDestroy();
    }
}
