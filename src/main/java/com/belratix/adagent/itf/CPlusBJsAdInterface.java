/*
 * Connects an ad page in a WebView to native code. The constructor enables JavaScript and exposes
 * an object named "_ADCPLUSB" whose methods page scripts can call. It also installs a
 * ChromeClientWrapper that passes each overridden callback to a plain WebChromeClient. _getAdInfo
 * gives the script the uuid and a fixed size. openAd reports a click through AdAgent, then starts
 * the class of the passed ContentAdActivity with the ad's link, title and decoded image URL.
 */
package com.belratix.adagent.itf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.util.AdLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CPlusBJsAdInterface {

    @SuppressLint("SetJavaScriptEnabled")
    public CPlusBJsAdInterface(final Context context, final WebView view, final ContentAdActivity activity) {
        // 添加JavaScript监听
        view.getSettings().setJavaScriptEnabled(true);
        // Only public methods marked @JavascriptInterface are callable from page scripts. They run
        // on a WebView background thread, not on the UI thread.
        view.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public String isInApp() {
                return "no";
            }
            @JavascriptInterface
            public String _getAdInfo() {
                // 返回包含uuid和宽高的json字符串
                AdLogger.log("_getAdInfo====" + AdAgent.getUuid());
                // Width and height are fixed numbers, not measured from the view. uuid is null if
                // AdAgent.init has not run.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uuid", AdAgent.getUuid());
                    jsonObject.put("width", 286);
                    jsonObject.put("height", 690);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject.toString();
            }

            @JavascriptInterface
            public void openAd(final String adJson) {
                AdLogger.log("a==========" + adJson);
                // 打开详情页
                    try {
                        // If adJson is not valid JSON, the outer catch ends the call: no click is
                        // reported and no page opens.
                        final JSONObject jsonObject = new JSONObject(adJson);
                        JSONObject reqJson = new JSONObject();
                        // A missing key here skips only the click report. This inner catch lets
                        // execution continue, so the page below still opens if url, title and
                        // imageUrl are present.
                        try {
                            reqJson.put("uuid", AdAgent.getUuid());
                            reqJson.put("ad_id", jsonObject.getString("ad_id"));
                            reqJson.put("order_id", jsonObject.getString("order_id"));
                            reqJson.put("code_id", jsonObject.getString("code_id"));
                            reqJson.put("material_id", jsonObject.getString("material_id"));
                            reqJson.put("ad_type", jsonObject.getString("ad_type"));
                            reqJson.put("is_default", jsonObject.getString("is_default"));
                            reqJson.put("group_id", jsonObject.getString("group_id"));
                            reqJson.put("plan_id", jsonObject.getString("plan_id"));
                            reqJson.put("originality_id", jsonObject.getString("originality_id"));
                            reqJson.put("media_id", jsonObject.getString("media_id"));
                            reqJson.put("platform_type", jsonObject.getString("platform_type"));
                            reqJson.put("timestamp", System.currentTimeMillis());
                            // reportAdClick parses this JSON again and reads only the ad keys. It
                            // uses its own uuid, a fixed platform_type and a fresh timestamp in
                            // place of the values put here.
                            AdAgent.reportAdClick(context, reqJson.toString());
                            AdLogger.log("openAd====reqJson==" + reqJson.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // The same string is parsed again. A missing url, title or imageUrl throws
                        // JSONException, and the outer catch skips the launch.
                        final JSONObject adCreativeJsonObject = new JSONObject(adJson);
                        if (adCreativeJsonObject != null) {
                            final String url = adCreativeJsonObject.getString("url");
                            final String title = adCreativeJsonObject.getString("title");

                            String decodeUrl = null;
                            String imageUrl = adCreativeJsonObject.getString("imageUrl");
                            AdLogger.log("imageUrl===============" + adCreativeJsonObject.getString("imageUrl"));
                            try {
                                // Turns percent-escapes into characters and '+' into a space, so
                                // "a%2Fb+c" becomes "a/b c".
                                decodeUrl = URLDecoder.decode(imageUrl, "UTF-8");
                                AdLogger.log("imageUrl===============解码后=====" + URLDecoder.decode(imageUrl, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            AdLogger.log("decodeUrl===============" + decodeUrl);
                            final String finalDecodeUrl = decodeUrl;

                            // This method runs on the bridge's background thread, so posting to
                            // the view moves the activity launch onto the UI thread.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    AdLogger.log("openAd  url===========" + url);
                                    Intent intent = new Intent();
                                    // Only the runtime class of the passed object is used as the
                                    // launch target. A null activity from AdAgent.loadH5Ad's
                                    // lookup throws here when the posted task runs.
                                    intent.setClass(context.getApplicationContext(), activity.getClass());
                                    intent.putExtra("linkUrl", url);
                                    intent.putExtra("title", title);
                                    intent.putExtra("imageUrl", finalDecodeUrl);
                                    // NEW_TASK is needed because the launch goes through the
                                    // application context, which is not an Activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(intent);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }, "_ADCPLUSB");

        // Passing null makes the wrapper delegate to a default WebChromeClient. It replaces any
        // client the WebView had before.
        view.setWebChromeClient(new ChromeClientWrapper(null));
    }

    final class ChromeClientWrapper extends WebChromeClient {
        /**
         * Receives each overridden callback; the constructor guarantees it is never null.
         */
        WebChromeClient wrappedClient = null;

        public ChromeClientWrapper(WebChromeClient client) {
            if (client == null)
                wrappedClient = new WebChromeClient();
            else
                wrappedClient = client;
        }

        @Override
        public void onCloseWindow(WebView window) {
            wrappedClient.onCloseWindow(window);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            return wrappedClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            wrappedClient.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onHideCustomView() {
            wrappedClient.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return wrappedClient.onJsAlert(view, url, message, result);
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message,
                                        JsResult result) {
            return wrappedClient.onJsBeforeUnload(view, url, message, result);
        }

        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return wrappedClient.onJsConfirm(view, url, message, result);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            wrappedClient.onProgressChanged(view, newProgress);
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
            wrappedClient.onReceivedIcon(view, icon);
        }

        public void onReceivedTitle(WebView view, String title) {
            wrappedClient.onReceivedTitle(view, title);
        }

        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            wrappedClient.onReceivedTouchIconUrl(view, url, precomposed);
        }

        public void onRequestFocus(WebView view) {
            wrappedClient.onRequestFocus(view);
        }
    }
}
