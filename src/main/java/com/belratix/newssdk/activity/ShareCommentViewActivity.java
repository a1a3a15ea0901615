/*
 * Hosts a content page in the superclass's WebView with a bottom bar for writing and viewing
 * comments, sharing, a local favourite toggle and a popup menu, and keeps a comment count label in
 * step with a remote server. onCreate inflates the layout and binds the views. When the page data
 * arrives in onLoaded, the item id is stored, the favourite icon is set, and startRefreshLoop
 * attaches the button listeners and starts polling. Polling runs through refreshHandler until a
 * parsed count response clears its queue; onResume, onNewIntent, refreshCommentNum and a finished
 * comment submit each start it again. Server calls are OkHttp GET requests built from apiUrl, and
 * their results return to the UI thread through runOnUiThread.
 */
package com.belratix.newssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belratix.android.MAgent;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.NewsResources;
import com.belratix.newssdk.custom.CommentDialog;
import com.belratix.newssdk.custom.DetailListviews;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.tools.PropertyStore;
import com.belratix.newssdk.tools.ResourceHelper;
import com.belratix.newssdk.tools.TLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareCommentViewActivity extends ContentViewActivity{
    /**
     * The address of the comment and favourites server.
     */
    public static String apiUrl = "https://r.feedservice.example/";
    /**
     * Set in onCreate and onNewIntent; nothing in the code shown reads it.
     */
    private Context appContext;
    /**
     * Bound to the same view id as webviewLayout, so both fields refer to one view.
     */
    private LinearLayout webviewContainer;
    /**
     * Tapping this view finishes the activity; setupFavorState attaches that listener.
     */
    private LinearLayout webviewLayout;
    private LinearLayout shareLayout;
    private ImageView backButton;
    private ImageView repostButton;
    private ImageView favorButton;
    private ImageView viewCommentView;
    private TextView writeCommentView;
    private TextView commentCountView;
    /**
     * Bound to the same view id as titleLabel; onLoaded writes the "fmedia" value here, not the
     * "title" value.
     */
    private TextView titleView;
    private TextView afterTitleView;
    private TextView titleLabel;
    /**
     * Bound in findCommentViews but not used further in the code shown.
     */
    private DetailListviews commentListView;
    /**
     * Replaced by a new dialog on each tap of the write-comment view; the delayed submit runnable
     * reads this field, not a captured local.
     */
    public CommentDialog commentDialog;
    private SharedPreferences prefs;
    /**
     * Starts as an empty object in onCreate and is replaced by the loaded page JSON in onLoaded.
     * setupListeners then adds url, spot, set and mid to it, and the repost button sends its
     * string form to the share handler.
     */
    private JSONObject extraJson;

    /**
     * Holds the raw "_IMAGES" value from onLoaded and stays empty when that key is absent.
     */
    String images = "";
    private String title;
    /**
     * Taken from "topic_id" in loadTopicID and otherwise only logged; it stays 0 until that key
     * arrives.
     */
    private long topicId;
    private String pageUrl;
    /**
     * Null until onLoaded reads "item_id". The favourite, comment and count requests all use it as
     * the item key, so a request sent before then carries "null".
     */
    private String itemId;
    /**
     * Written on an OkHttp callback thread and read inside the UI runnable that the same callback
     * posts.
     */
    long commentCount;
    /**
     * Cached favourite flag. The favourite click handler reads PropertyStore again before
     * toggling, so a stale value here does not decide the toggle.
     */
    boolean isFavorite;
    
    /**
     * Polling loop: message 0 fetches the count and schedules another message 0 one second later.
     * It ends only when refreshCommentCount parses a response and calls
     * removeCallbacksAndMessages(null). Each sendEmptyMessageDelayed elsewhere queues one more
     * message, and each of those starts a one-second chain of its own until that removal clears
     * them all.
     */
    Handler refreshHandler = new Handler(){
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		if (msg.what == 0) {
    			refreshCommentCount();
    			// The next message is queued before the asynchronous count request answers, so a
    			// network failure or bad JSON keeps the loop running.
    			refreshHandler.sendEmptyMessageDelayed(0, 1000);
    		}
    	};
    };
    
    /**
     * An empty URL goes to ContentViewActivity; onCreate still reads the URL through
     * super.getUrl(), so the superclass decides what the page is.
     */
    public ShareCommentViewActivity(){
    	super("");
    }
    
    public ShareCommentViewActivity(String url){
    	super(url);
    }

    /**
     * Sends the full favourite list to the server; only setupListeners calls this, and only after
     * the local toggle. With no user id no request is made and no toast is shown.
     */
    private void requestCollectReset(String collectUrl) {
        TLog.log("收藏collectUrl========" + collectUrl);

        if (NewsAgent.getUserInfo().getUserId() != null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder()
                    .url(collectUrl);
            Request request = requestBuilder.build();

            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    TLog.log("收藏重置 onFailure .........");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareCommentViewActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response){
                    TLog.log("收藏重置 onResponse ........." + response.toString());
                    // An error status is a failure; a success names the state the item is in now.
                    final String text = !response.isSuccessful() ? "收藏失败"
                            : PropertyStore.containsItemId(ShareCommentViewActivity.this, itemId) ? "收藏成功" : "取消收藏";
                    // The body is never read here, so the response is closed explicitly to release
                    // the connection.
                    response.close();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ShareCommentViewActivity.this, text, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }
	
	/**
	 * Must run after setContentView, because every lookup searches the current layout. In idMode
	 * the ids come from the compiled NewsResources constants; in the other mode ResourceHelper
	 * resolves each id by its name at run time, so the layout must use exactly these names.
	 */
	private void findViews(){
		
		if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
			favorButton = (ImageView) findViewById(NewsResources.IdResources.action_favor);
	        shareLayout = (LinearLayout)findViewById(NewsResources.IdResources.linear_share);
	        backButton = (ImageView) findViewById(NewsResources.IdResources.iv_searchcontent_back);
	        titleView = (TextView)findViewById(NewsResources.IdResources.tv_content_title);
	        afterTitleView = (TextView)findViewById(NewsResources.IdResources.tv_content_after);
	        webviewLayout = (LinearLayout)findViewById(NewsResources.IdResources.ll_webview_content);
	        webviewContainer = (LinearLayout)findViewById(NewsResources.IdResources.ll_webview_content);
			titleLabel = (TextView) findViewById(NewsResources.IdResources.tv_content_title);
		}else{
			favorButton = (ImageView) findViewById(ResourceHelper.getResourceId(this, "id", "action_favor"));
	        shareLayout = (LinearLayout)findViewById(ResourceHelper.getResourceId(this, "id", "linear_share"));
	        backButton = (ImageView) findViewById(ResourceHelper.getResourceId(this, "id", "iv_searchcontent_back"));
	        titleView = (TextView)findViewById(ResourceHelper.getResourceId(this, "id", "tv_content_title"));
	        afterTitleView = (TextView)findViewById(ResourceHelper.getResourceId(this, "id", "tv_content_after"));
	        webviewLayout = (LinearLayout)findViewById(ResourceHelper.getResourceId(this, "id", "ll_webview_content"));
	        webviewContainer = (LinearLayout)findViewById(ResourceHelper.getResourceId(this, "id", "ll_webview_content"));
			titleLabel = (TextView) findViewById(ResourceHelper.getResourceId(this, "id", "tv_content_title"));
		}
		
		// Bottom-bar comment views are bound in both modes, so onNewIntent, which calls findViews
		// again, refreshes them too.
		findCommentViews();
	}

    private void findCommentViews() {
		
		if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
			writeCommentView = (TextView)findViewById(NewsResources.IdResources.write_comment_layout);
	        commentCountView = (TextView)findViewById(NewsResources.IdResources.action_comment_count);
	        viewCommentView = (ImageView) findViewById(NewsResources.IdResources.action_view_comment);
	        repostButton = (ImageView)findViewById(NewsResources.IdResources.action_repost);
	        commentListView = (DetailListviews)findViewById(NewsResources.IdResources.lv_listview);
		}else{
			writeCommentView = (TextView)findViewById(ResourceHelper.getResourceId(this, "id", "write_comment_layout"));
	        commentCountView = (TextView)findViewById(ResourceHelper.getResourceId(this, "id", "action_comment_count"));
	        repostButton = (ImageView)findViewById(ResourceHelper.getResourceId(this, "id", "action_repost"));
	        commentListView = (DetailListviews)findViewById(ResourceHelper.getResourceId(this, "id", "lv_listview"));
			viewCommentView = (ImageView) findViewById(ResourceHelper.getResourceId(this, "id", "action_view_comment"));
		}
	}

    private void setupFavorState(){

        TLog.log("itemId=============================" + itemId);
        // Without an item id the icon keeps its layout default, but the finish-on-tap listener
        // below is still attached.
        if(itemId != null){
            // Read from the local PropertyStore, which the favourite click handler updates with
            // "add" and "delete".
            isFavorite = PropertyStore.containsItemId(ShareCommentViewActivity.this,itemId);
            TLog.log("isCollect========" + isFavorite);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
                        if(isFavorite){
                            favorButton.setImageResource(NewsResources.DrawableResources.belratix_shoucang_true);
                        }else{
                            favorButton.setImageResource(NewsResources.DrawableResources.belratix_shoucang_false);
                        }
                    }else{
                        if(isFavorite){
                            favorButton.setImageResource(ResourceHelper.getResourceId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_true"));
                        }else{
                            favorButton.setImageResource(ResourceHelper.getResourceId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_false"));
                        }
                    }
                }
            });
        }

        // Attached on every call, including when itemId is null.
        webviewLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }
	
	/**
	 * Only startRefreshLoop calls this, and only after onLoaded has parsed the page, so extraJson
	 * already holds the loaded JSON and itemId is set. Until then the bottom-bar buttons have no
	 * listeners.
	 */
	private void setupListeners(){


        viewCommentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The JavaScript function doAnchor must be defined by the loaded page; the event
                // report below sends empty content, comment id and status.
                getWebView().loadUrl("javascript:doAnchor()");
                reportCommentEvent("", "", "");
            }
        });
		
		writeCommentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示评论栏
				commentDialog = new CommentDialog("我来说两句：", new CommentDialog.CommentCallback() {
					@Override
					public void onSubmit(final String content) {

						// The submit work runs one second after the tap through a Handler on the
						// calling thread; the input is cleared whether or not the user is logged
						// in.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								commentDialog.resetInput();
								TLog.log("登录对象是否为空userInfo=======");
								TLog.log("登录状态=======" + NewsAgent.getUserInfo().isLoggedIn());
								//只有当已经登录 才能进行评论提交
								if(NewsAgent.getUserInfo().isLoggedIn()){
									commentDialog.dismiss();
									TLog.log("已经登录  提交评论");
									String action = "submit";
									//拼接评论提交的URL
									String key = NewsAgent.getAppKey();
									String uid = NewsAgent.getUserInfo().getUserId();
									String cmtText = null;
									String itemId = ShareCommentViewActivity.this.itemId;
									String url = null;
									// Only the comment text and the page URL are URL-encoded; key,
									// uid and itemId are joined as they are. If encoding threw,
									// the matching value would stay null and appear as "null" in
									// the query, but UTF-8 is always supported on Java.
									try {
										cmtText = URLEncoder.encode(content, "UTF-8");
										url = URLEncoder.encode(pageUrl, "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}

									//评论提交请求
									String commentUrl = apiUrl + "api/item/comment?"
											+"appkey="+key
											+"&uid="+uid
											+"&content="+cmtText
											+"&itemId="+itemId
											+"&url="+url
											+"&do="+action;
									TLog.log("提交评论CommentUrl=======" + commentUrl);

									OkHttpClient okHttpClient = new OkHttpClient();
									Request.Builder requestBuilder = new Request.Builder()
											.url(commentUrl);
									Request request = requestBuilder.build();

									// A transport failure only shows the failure toast; it does
									// not restart polling.
									okHttpClient.newCall(request).enqueue(new Callback() {
										@Override
										public void onFailure(Call call, IOException e) {
											TLog.log("评论提交Comment onFailure .........");
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Toast.makeText(ShareCommentViewActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
												}
											});
										}

										@Override
										public void onResponse(Call call, Response response) throws IOException {
											TLog.log("评论提交Comment onResponse .........");
											final boolean submitted = response.isSuccessful();
											response.close();

											// OkHttp calls onResponse for every HTTP status, so
											// polling restarts whenever the server answers at all;
											// an error status shows the failure toast.
											refreshHandler.sendEmptyMessageDelayed(0, 1000);

											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													if (!submitted) {
														Toast.makeText(ShareCommentViewActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
														return;
													}
													// After a successful status the page reloads its
													// comment list through its own loadComments('init'),
													// while the count label is left to the polling
													// started above.
													getWebView().loadUrl("javascript:loadComments('init')");
													Toast.makeText(ShareCommentViewActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
												}
											});

										}
									});

								}else {
									//如果没有登录 跳转到登录页
									TLog.log("没有登录");
									// The login screen class comes from NewsAgent; a null class
									// would fail when the Intent is started.
									Class loginClass = NewsAgent.getLoginClass();
									TLog.log("Class=======================" + loginClass);
									Intent intent = new Intent(ShareCommentViewActivity.this, loginClass);
									startActivity(intent);
								}
							}
						}, 1000);
					}
				});
				// The dialog is a fragment, so it is shown through the support fragment manager
				// under the tag "dialog".
				commentDialog.show(getSupportFragmentManager(), "dialog");
			}
		});
		// These keys are put into the loaded page JSON and overwrite any values already there with
		// the same names; this is what the repost handler later receives.
		String contentUrl = super.getUrl();
		try {
			extraJson.put("url",contentUrl);
			extraJson.put("spot",super.getSpotTag());
			extraJson.put("set",super.getSet());
			extraJson.put("mid",super.getMenuId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

        shareLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                showSharePopup();
            }
        });

        repostButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The handler is looked up in NewsAgent's share map by NewsAgent.contentName and
                // cast to ShareHandler; a missing entry gives null and the click fails.
                ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
                shareHandler.share(extraJson.toString(),ShareCommentViewActivity.this);
            }
        });

        favorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The state is read again from the store, so the toggle follows what is saved even
                // if another screen changed it since setupFavorState.
                isFavorite = PropertyStore.containsItemId(ShareCommentViewActivity.this,itemId);
                TLog.log("action_favor===========" + isFavorite);
                TLog.log("item.......=="+itemId);

                // Saved means remove and show the empty icon; not saved means add and show the
                // filled icon. Each tap flips the state once.
                if(isFavorite){
                    PropertyStore.updateItemIdList(ShareCommentViewActivity.this,itemId,"delete");
                    Toast.makeText(getApplication(),"取消收藏!", Toast.LENGTH_SHORT).show();
                    if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
                        favorButton.setImageResource(NewsResources.DrawableResources.belratix_shoucang_false);
                    }else{
                        favorButton.setImageResource(ResourceHelper.getResourceId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_false"));
                    }
                }else{
                    PropertyStore.updateItemIdList(ShareCommentViewActivity.this,itemId,"add");
                    Toast.makeText(getApplication(),"收藏成功!", Toast.LENGTH_SHORT).show();
                    if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
                        favorButton.setImageResource(NewsResources.DrawableResources.belratix_shoucang_true);
                    }else{
                        favorButton.setImageResource(ResourceHelper.getResourceId(ShareCommentViewActivity.this, "drawable", "belratix_shoucang_true"));
                    }
                }

                //重置收藏状态
                if(NewsAgent.getUserInfo().getUserId()!=null){
                    String itemIdListStr = PropertyStore.accessProperty(ShareCommentViewActivity.this, "", "get", "itemIdListStr", "collect.properties");
                    String uid = NewsAgent.getUserInfo().getUserId();
                    String reUrl = apiUrl + "api/item/collectReset";
                    String key = NewsAgent.getAppKey();
                    String collectUrl = reUrl +"?appkey="+key+"&uid="+uid+"&item="+itemIdListStr;

                    //重置收藏数据
                    requestCollectReset(collectUrl);
                }
            }
        });

	}
	
	/**
	 * Builds a bottom menu with two buttons each time it is called. It is anchored to the first
	 * child of the activity's content frame, spans the full width and wraps its height.
	 */
	private void showSharePopup() {
		View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);  
		View contentView = null;
		RelativeLayout mainLayout = null;
		Button collectButton = null;
		Button cancelButton = null;
		if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
			contentView = View.inflate(this, NewsResources.LayoutResources.belratix_pop_menu, null);
			mainLayout = (RelativeLayout) contentView.findViewById(NewsResources.IdResources.rl_main);
			collectButton = (Button) contentView.findViewById(NewsResources.IdResources.btn_camera_pop_album);
			cancelButton = (Button) contentView.findViewById(NewsResources.IdResources.btn_camera_pop_cancel);
		}else{
			contentView = View.inflate(this, ResourceHelper.getResourceId(this, "layout", "belratix_pop_menu"), null);
			mainLayout = (RelativeLayout) contentView.findViewById(ResourceHelper.getResourceId(this, "id", "rl_main"));
			TLog.log("rl_main................=="+mainLayout);
			collectButton = (Button) contentView.findViewById(ResourceHelper.getResourceId(this, "id", "btn_camera_pop_album"));
			cancelButton = (Button) contentView.findViewById(ResourceHelper.getResourceId(this, "id", "btn_camera_pop_cancel"));
		}
        // The screen sizes read here are not used in sizing the popup.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        final PopupWindow popupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
        	popupWindow.setAnimationStyle(NewsResources.StyleResources.AnimBottom);
        }else{
        	popupWindow.setAnimationStyle(ResourceHelper.getResourceId(this, "style", "AnimBottom"));
        }
        // Tapping the popup's root layout closes it, as does the cancel button.
        mainLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
        // Opens the favourites list in CollectViewActivity and then closes the popup.
        collectButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShareCommentViewActivity.this,CollectViewActivity.class);
				startActivity(intent);
				popupWindow.dismiss();
			}
		});
        cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
        //设置popupwindow的焦点设为不可获取，启动打开只是能够点击到当前popupwindow方便隐藏
        popupWindow.setFocusable(false);
        // With focus off and outside touches on, the popup does not capture focus and a touch
        // outside it can close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This call replaces the BitmapDrawable set just above, so the popup shows a translucent
        // black background (alpha 0x30).
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
	}

    //刷新评论数量
    private void refreshCommentCount() {
        // One request per call: GET commentCount with appkey and itemId. Each poll tick and
        // nothing else here calls it.
        String commentCountUrl = apiUrl + "api/item/commentCount";
        String key = NewsAgent.getAppKey();
        commentCountUrl = commentCountUrl +"?appkey="+key+"&itemId="+itemId;
        TLog.log("评论页面CommentsNumUrl===="+commentCountUrl);

        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder()
                .url(commentCountUrl);
        Request request = requestBuilder.build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the next tick already queued by refreshHandler
                // retries.
                TLog.log("评论数量Comment onFailure .........");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                TLog.log("评论数量Comment onResponse .........");
                JSONObject json;
                try {
                    // string() reads the whole body and closes it. The count must be a number
                    // under "cmtSum" in a JSON object, or JSONException skips the update and the
                    // loop carries on.
                    json = new JSONObject(response.body().string());
                    TLog.log("评论数量Comment onResponse ........."+json.toString());
                    commentCount = json.getLong("cmtSum");
                    TLog.log("cmtSum===================" + commentCount);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both branches do the same thing, so a count of 0 is shown as "0" and
                            // not hidden.
                            if (commentCount > 0) {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            } else {
                                commentCountView.setVisibility(View.VISIBLE);
                                TLog.log("commentCount===================" + commentCount);
                                commentCountView.setText(String.valueOf(commentCount));
                            }
                        }
                    });
                    // Clears every queued tick, however many were started, which ends polling
                    // until something sends message 0 again. It is reached only after a successful
                    // parse.
                    refreshHandler.removeCallbacksAndMessages(null);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });

        TLog.log("topic_id===================" + topicId);
    }

    /**
     * Called from onLoaded, so the listeners are attached once the item data is known and the
     * first count fetch starts one second later.
     */
    public void startRefreshLoop(){
        setupListeners();
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

	
	//广场事件上报
	public void reportCommentEvent(String content, String commentId, String status){
		JSONObject data = new JSONObject();

		try {
			data.put("spot",super.getSpotTag());
			data.put("set",super.getSet());
			data.put("item",itemId);
			data.put("mid",super.getMenuId());
			data.put("replyId","0");
			data.put("commentId",commentId);
			data.put("commentText", content);
			data.put("event","comment");
			data.put("stype","submit");
			data.put("status",status);
			data.put("sdkv","android_" + NewsAgent.getLibv());
			
			MAgent.onRecommCommentEvent(this,"comment", "Recomm_comment",data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
    /**
     * The order matters: the layout must be set before findViews binds views from it, and
     * super.showView() runs after the fields it may use are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TLog.log("onCreate................");
        prefs = getSharedPreferences("data", MODE_PRIVATE);
        // Marks in NewsAgent that the current screen has comments; the "hc" value is read back
        // only for logging here.
        NewsAgent.setHas_comment("hc");
        TLog.log("ttt ShareCommentViewActivity has_comment="+NewsAgent.getHas_comment());
        this.appContext = this.getApplicationContext();
        TLog.log("ttt ShareCommentViewActivity onCreate=");
        TLog.log("ttt ShareCommentViewActivity url=" + super.getUrl());
        // An empty placeholder so that the extraJson field is never null before onLoaded replaces
        // it.
        extraJson = new JSONObject();
        // The URL is taken once here; onNewIntent does not update it, so comment submits keep
        // sending this URL.
        pageUrl = super.getUrl();

        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT); only a debuggable build
        // turns it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // This allows inspecting the WebView from a desktop debugger; the switch applies to
            // every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        setContentView(NewsAgent.resourceMode.equals(NewsAgent.idMode)?NewsResources.LayoutResources.belratix_sharecomment_content:ResourceHelper.getResourceId(this, "layout", "belratix_sharecomment_content"));

        findViews();
        super.showView();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        TLog.log("ShareCommentViewActivity     onDestroy");

        // Clears queued poll ticks so no new count requests start after destroy; a request already
        // in flight can still complete and post to the UI thread.
        refreshHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void loadTopicID(JSONObject jsonObject){
        TLog.log("ShareCommentViewActivity loadTopicID==========="+jsonObject);
        if(jsonObject!=null){
            try {
                topicId = jsonObject.getLong("topic_id");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoaded(JSONObject json) {
        // The loaded JSON holds the page's item data; onLoaded uses it to set the title, item id
        // and favourite state and to start the listeners and polling.
        TLog.log("json==========="+json);

        if(json != null) {
            // This replaces the empty object made in onCreate; a null json leaves it as it was.
            // setupListeners runs only on this path.
            this.extraJson = json;
            String fmedia = null;
            try {
                // "_IMAGES" is optional, but "fmedia", "title" and "item_id" are required. If any
                // of them is missing, setupFavorState and startRefreshLoop are skipped and the
                // buttons get no listeners.
                if (json.has("_IMAGES")) {
                    images = json.getString("_IMAGES");
                }
                fmedia = json.getString("fmedia");

                title = json.getString("title");
                itemId = json.getString("item_id");
                TLog.log("url================="+pageUrl);
                setupFavorState();
                startRefreshLoop();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }finally {
                // The finally block always runs, so the title view shows fmedia when it was read,
                // and null when "fmedia" was missing.
                final String titleText = fmedia;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(titleText);
                    }
                });

            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent){
        TLog.log("onNewIntent=======");
        super.onNewIntent(intent);
        this.appContext = this.getApplicationContext();
        TLog.log("ttt APP onCreate=");
        TLog.log("ttt APP url=" + super.getUrl());
        findViews();
        super.showView();

        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();

        TLog.log("onResume................");
        refreshHandler.sendEmptyMessageDelayed(0, 1000);

        prefs = getSharedPreferences("data", MODE_PRIVATE);
        TLog.log("onResume..sp.............." + prefs);
        // The six values are passed to the page only when "mainReplyId" is stored; any missing key
        // becomes an empty string, so every field is always present.
        if (prefs.contains("mainReplyId")) {

            final String cmtSum = prefs.getString("cmtSum", "");
            String supportCount = prefs.getString("supportCount", "");
            String opposeCount = prefs.getString("opposeCount", "");
            String commentId = prefs.getString("mainReplyId", "");
            String isSupport = prefs.getString("isSupport", "");
            String isDelete = prefs.getString("isDelete", "");

            TLog.log("cmtSum=======" + cmtSum + ",mainReplyId=" + commentId);
            final JSONObject finalJson = new JSONObject();
            try {
                finalJson.put("cmtSum", cmtSum);
                finalJson.put("supportCount", supportCount);
                finalJson.put("opposeCount", opposeCount);
                finalJson.put("commentId", commentId);
                finalJson.put("isSupport", isSupport);
                finalJson.put("isDelete", isDelete);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final String json = finalJson.toString();
            TLog.log("json=======" + json);
            runOnUiThread(new Runnable() {
                public void run() {
                    // The JSON string is placed inside single quotes in a javascript: URL, and the
                    // page's refreshCommentNo function receives it as a string argument.
                    getWebView().loadUrl("javascript:refreshCommentNo('" + json + "')");
                }
            });
        }
    }

    @Override
    public void refreshCommentNum(){
        //刷新评论数量
        TLog.log("ShareCommentViewActivity......");
        refreshHandler.sendEmptyMessageDelayed(0, 1000);
    }




}
