/*
 * Shows the comment page for one item in a WebView and lets a logged-in user reply to one comment
 * on it. onCreate reads the page URL, item id, name of the person being answered and comment id
 * from the intent. It then clears two flags in the "data" shared preferences, finds the views,
 * wires the back and reply clicks, and loads the page through showView. A reply is typed into a
 * CommentDialog and sent one second later as an HTTP GET to apiUrl with okhttp. When the answer
 * carries counts, they are saved in the preferences and the page's comments are reloaded. A user
 * who is not logged in is sent to the login activity that NewsAgent supplies.
 */
package com.belratix.newssdk.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.NewsResources;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.itf.CommentBridge;
import com.belratix.newssdk.tools.TLog;
import com.belratix.newssdk.tools.ResourceHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentReyActivity extends ContentViewActivity {

    /**
     * The address of the comment server.
     */
    public static String apiUrl = "https://r.feedhost.example/";

    private FragmentManager fragmentManager;

    private WebView webView;

    /**
     * mainReplyId starts as the comment id from the intent and goes into each reply request. The
     * server's answer does not update this field.
     */
    private String url, itemId, commentId, replyName, mainReplyId;

    private LinearLayout contentLayout;

    private TextView replyTitle;

    public CommentDialog commentDialog;

    /**
     * Both refer to the "data" preferences file. The editor is shared with CommentBridge, and
     * commit writes synchronously.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private void setupReplyClick() {
        TLog.log("replayName......" + replyName);
        replyTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click creates a new dialog and stores it in commentDialog. The delayed task
                // below reads that field, so it always refers to the latest dialog.
                commentDialog = new CommentDialog("回复 " + replyName + "：", new CommentDialog.CommentCallback() {
                    @Override
                    public void onSubmit(final String s) {
                        Handler handler = new Handler();
                        // The submit is handled one second later on the thread that created this
                        // Handler, which is the UI thread because onClick runs there. The input is
                        // cleared before the login check, so the text is gone even when the user
                        // is sent to log in.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                commentDialog.resetInput();
                                TLog.log("登录对象是否为空userInfo=======");
                                TLog.log("登录状态=======" + NewsAgent.getUserInfo().isLoggedIn());

                                if (NewsAgent.getUserInfo().isLoggedIn()) {
                                    commentDialog.dismiss();
                                    final String appKey = NewsAgent.getAppKey();
                                    final String uid = NewsAgent.getUserInfo().getUserId();

                                    String urlStr = null;
                                    String contentStr = s;
                                    // The page URL and the reply text are URL-encoded as UTF-8
                                    // before they go into the query. If s is null, contentStr
                                    // stays null and the query carries the text "null".
                                    try {
                                        urlStr = URLEncoder.encode(url, "UTF-8");
                                        if (s != null) {
                                            contentStr = URLEncoder.encode(s, "UTF-8");
                                        }
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    TLog.log("已经登录  提交评论");

                                    // The other values go into the query as they are. Example:
                                    // with itemId 42 and commentId 7 the query carries itemId=42,
                                    // replyId=7 and mainReplyId=7, because mainReplyId starts
                                    // equal to commentId.
                                    String commentUrl = apiUrl + "api/item/comment?appkey=" + appKey + "&uid=" + uid + "&content=" + contentStr + "&itemId=" + itemId + "&url=" + urlStr + "&replyId=" + commentId + "&mainReplyId=" + mainReplyId + "&do=submit";

                                    TLog.log("提交评论CommentUrl=======" + commentUrl);

                                    OkHttpClient client = new OkHttpClient();
                                    Request request = new Request.Builder().url(commentUrl).build();
                                    // enqueue runs the request on okhttp's own threads. Both
                                    // callbacks therefore switch to the UI thread with
                                    // runOnUiThread before they show a Toast or touch the WebView.
                                    client.newCall(request).enqueue(new okhttp3.Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            TLog.log("评论提交Comment onFailure .........");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(CommentReyActivity.this, "回复失败",
                                                                   Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {
                                            TLog.log("评论提交Comment onResponse .........");
                                            String jsonData = response.body().string();
                                            TLog.log("getReplayCommentInfo response json=" + jsonData);
                                            // Only an answer with the counts, stored below, tells that the reply was taken.
                                            boolean stored = false;

                                            // A reply counts as stored only when the status is
                                            // successful, the body is not empty and all five keys
                                            // parse. A missing key throws JSONException, and
                                            // stored then stays false.
                                            if (response.isSuccessful() && !TextUtils.isEmpty(jsonData) && jsonData.length() > 0) {
                                                try {
                                                    JSONObject jsonObject = new JSONObject(jsonData);
                                                    String cmtSum = jsonObject.getString("cmtSum");
                                                    String supportCount = jsonObject.getString("supportCount");
                                                    String opposeCount = jsonObject.getString("opposeCount");
                                                    jsonObject.getString("commentId");
                                                    // This local mainReplyId hides the field of the same
                                                    // name, so the server's value is written only to the
                                                    // preferences.
                                                    String mainReplyId = jsonObject.getString("mainReplyId");

                                                    prefsEditor.putString("mainReplyId", mainReplyId);
                                                    prefsEditor.putString("cmtSum", cmtSum);
                                                    prefsEditor.putString("supportCount", supportCount);
                                                    prefsEditor.putString("opposeCount", opposeCount);
                                                    prefsEditor.commit();
                                                    stored = true;
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                TLog.log("onResponse jsonData is null or an error.");
                                            }

                                            final boolean replied = stored;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!replied) {
                                                        Toast.makeText(CommentReyActivity.this, "回复失败",
                                                                       Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // 刷新评论
                                                    webView.loadUrl("javascript:loadComments('init')");
                                                    Toast.makeText(CommentReyActivity.this, "回复成功",
                                                                   Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                        }
                                    });
                                } else {
                                    TLog.log("没有登录");
                                    // When the user is not logged in, the dialog stays open and
                                    // the login activity from NewsAgent is started. The reply text
                                    // was already cleared above.
                                    Class loginClass = NewsAgent.getLoginClass();
                                    TLog.log("Class=======================" + loginClass);
                                    Intent intent = new Intent(CommentReyActivity.this, loginClass);
                                    CommentReyActivity.this.startActivity(intent);
                                }
                            }
                        }, 1000);

                    }
                });
                commentDialog.show(getSupportFragmentManager(), "dialog");
            }
        });

    }

    public void showView() {
        TLog.log("ContentViewActivity showView....");
        TLog.log("ContentViewActivity showView url=" + url);

        // The bridge receives the preferences, the editor, the URL, the WebView and the fragment
        // manager before the page loads. It is not kept in a field here.
        new CommentBridge(prefs, prefsEditor, url, CommentReyActivity.this, webView, fragmentManager);
        openItemUrl();
    }

    private void openItemUrl() {
        TLog.log("ContentViewActivity openItemUrl itemUrl= " + url);
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);

        // A link to this screen's own URL is blocked by returning true. Any other URL is passed to
        // loadUrl, and then false is returned.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.equals(CommentReyActivity.this.url)) {
                    return true;
                }
                webView.loadUrl(url);
                return false;
            }
        });
    }

    private void setupBackClick() {
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("onClick.........");
                // The back area finishes with RESULT_OK and an intent that carries commentid
                // "data". The activity that started this one for a result receives that intent as
                // data.
                Intent intent = new Intent(CommentReyActivity.this, ShareCommentViewActivity.class);

                intent.putExtra("commentid", "data");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void findViews() {
        if (NewsAgent.resourceMode.equals(NewsAgent.idMode)) {
            webView = (WebView) findViewById(NewsResources.IdResources.content_web);
            contentLayout = (LinearLayout) findViewById(NewsResources.IdResources.ll_webview_content);
            replyTitle = (TextView) findViewById(NewsResources.IdResources.replay_comment_layout);
        } else {
            webView = (WebView) findViewById(ResourceHelper.getResourceId(this, "id", "content_web"));
            contentLayout = (LinearLayout) findViewById(ResourceHelper.getResourceId(this, "id", "ll_webview_content"));
            replyTitle = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "replay_comment_layout"));
        }
        // replyName is read from the intent in onCreate before findViews runs. Without that extra,
        // the title shows "null".
        replyTitle.setText("回复 " + replyName + "：");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        TLog.log("onActivityResult.........");
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.LayoutResources.belratix_activity_comment_rey : ResourceHelper.getResourceId(this, "layout", "belratix_activity_comment_rey"));

        // isDelete and isSupport are reset each time the screen opens. This happens before the
        // bridge that shares this editor is created.
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("isDelete", "");
        prefsEditor.putString("isSupport", "");
        prefsEditor.commit();
        fragmentManager = getSupportFragmentManager();
        url = getIntent().getStringExtra("url");
        itemId = getIntent().getStringExtra("item");
        replyName = getIntent().getStringExtra("replyName");// 评论人名字
        commentId = getIntent().getStringExtra("commentId");// 评论id
        // A reply starts out treating the answered comment itself as the main reply.
        mainReplyId = commentId;// 主回复id==commendId

        // The order matters: findViews needs replyName to be set, and the click setups and
        // showView need the views that findViews finds.
        findViews();
        setupBackClick();
        setupReplyClick();

        showView();

    }

}
