/*
 * Shows a news item in a web view with a comment bar for reading comments, writing one, sharing
 * the item and marking it as a favourite. The base ContentViewActivity supplies the page url, the
 * web view and the tags. It also calls onLoaded with the item's JSON, which sets itemId and
 * shareData and then wires the listeners. Comment submission, comment counts and favourite resets
 * are GET requests to apiUrl over OkHttp; their callbacks run off the main thread and post UI
 * changes through runOnUiThread. A Handler polls the comment count every second until a count is
 * parsed, favourites are stored locally through PropertyStore, and the whole stored list is sent
 * to the server whenever a user id exists.
 */
package com.belratix.newssdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ShareContentViewActivity extends ContentViewActivity {
	/**
	 * The address of the comment and favourites server.
	 */
	public static String apiUrl = "https://r.api.example/";
	private Context appContext;
	private ImageView viewCommentView;
	private TextView titleView;
	private LinearLayout webContentLayout;
	private TextView writeCommentLayout;
	private TextView commentCountView;
	private DetailListviews commentListView;
	private ImageView favorView;
	private ImageView searchBackView;
	private ImageView repostView;
	/**
	 * Reread from PropertyStore in updateCollectState and on each favourite click before it is
	 * acted on.
	 */
	boolean isCollected;
	/**
	 * Set only from the item_id key in onLoaded; it is null until then, which makes
	 * updateCollectState return early.
	 */
	private String itemId;
	public CommentDialog commentDialog;
	/**
	 * Holds the _IMAGES string from onLoaded when that key is present and stays empty otherwise.
	 */
	String images = "";
	private String title;
	private String pageUrl;
	private long topicId;
	/**
	 * Written on the OkHttp callback thread, then read inside the runnable posted to the UI
	 * thread.
	 */
	long commentCount;
	private TextView contentAfterText;
	private SharedPreferences preferences;

	/**
	 * Starts as an empty object in onCreate and is replaced by the item JSON in onLoaded;
	 * initCommentListeners adds url, spot, set and mid, and the repost button sends its string
	 * form.
	 */
	private JSONObject shareData;

	public ShareContentViewActivity() {
		// The no-argument form passes an empty site url to ContentViewActivity.
		super("");
	}

	public ShareContentViewActivity(String siteUrl) {
		super(siteUrl);
	}

	/**
	 * Sends the favourite list with no request body and reports the result as a toast; a null user
	 * id sends nothing. Both callbacks run on an OkHttp thread, so each toast is posted to the UI
	 * thread.
	 */
	private void sendCollectReset(String collectUrl) {
		TLog.log("收藏collectUrl========"+collectUrl);
		if(NewsAgent.getUserInfo().getUserId() == null){
			return;
		}
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(collectUrl).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				TLog.log("收藏重置 onFailure .........");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ShareContentViewActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				TLog.log("收藏重置 onResponse ........." + response.toString());
				// An error status is a failure; a success names the state the item is in now.
				final String text = !response.isSuccessful() ? "收藏失败"
						: PropertyStore.containsItemId(ShareContentViewActivity.this, itemId) ? "收藏成功" : "取消收藏";
				// Closing the response releases its connection; the body is never read.
				response.close();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ShareContentViewActivity.this, text, Toast.LENGTH_SHORT).show();
					}
				});


			}
		});
	}
	/**
	 * Binds the title, content and favourite views from the layout set in onCreate, so it must run
	 * after setContentView; findViewById yields null for an id the layout lacks.
	 */
	private void initViews() {
		// When NewsAgent.resourceMode equals NewsAgent.idMode, ids come from NewsResources. Otherwise they
		// are looked up by name at runtime through ResourceHelper.
		if (NewsAgent.resourceMode.equals(NewsAgent.idMode)) {
			favorView = (ImageView)this.findViewById(NewsResources.IdResources.action_favor);
			searchBackView = (ImageView)this.findViewById(NewsResources.IdResources.iv_searchcontent_back);
			contentAfterText = (TextView)this.findViewById(NewsResources.IdResources.tv_content_after);
			webContentLayout = (LinearLayout)this.findViewById(NewsResources.IdResources.ll_webview_content);
			titleView = (TextView)this.findViewById(NewsResources.IdResources.tv_content_title);
		} else {
			favorView = (ImageView)this.findViewById(ResourceHelper.getResourceId(this,"id","action_favor"));
			searchBackView = (ImageView)this.findViewById(ResourceHelper.getResourceId(this,"id","iv_searchcontent_back"));
			contentAfterText = (TextView)this.findViewById(ResourceHelper.getResourceId(this,"id","tv_content_after"));
			webContentLayout = (LinearLayout)this.findViewById(ResourceHelper.getResourceId(this,"id","ll_webview_content"));
			titleView = (TextView)this.findViewById(ResourceHelper.getResourceId(this,"id","tv_content_title"));
		}

		initCommentViews();

	}

	/**
	 * Resolves the comment bar views by the same id-mode rule as initViews; initCommentListeners
	 * and loadCommentCount dereference these fields, so this must run before either.
	 */
	private void initCommentViews() {
		if (NewsAgent.resourceMode.equals(NewsAgent.idMode)) {
			writeCommentLayout = (TextView)this.findViewById(NewsResources.IdResources.write_comment_layout);
			commentCountView = (TextView)this.findViewById(NewsResources.IdResources.action_comment_count);
			repostView = (ImageView)this.findViewById(NewsResources.IdResources.action_repost);
			commentListView = (DetailListviews)this.findViewById(NewsResources.IdResources.lv_listview);
			viewCommentView = (ImageView) this.findViewById(NewsResources.IdResources.action_view_comment);
		} else {
			writeCommentLayout = (TextView)this.findViewById(ResourceHelper.getResourceId(this,"id","write_comment_layout"));
			commentCountView = (TextView)this.findViewById(ResourceHelper.getResourceId(this,"id","action_comment_count"));
			repostView = (ImageView)this.findViewById(ResourceHelper.getResourceId(this,"id","action_repost"));
			commentListView = (DetailListviews)this.findViewById(ResourceHelper.getResourceId(this,"id","lv_listview"));
			viewCommentView = (ImageView) this.findViewById(ResourceHelper.getResourceId(this,"id","action_view_comment"));
		}

	}

	/**
	 * Reads the stored favourite state on the calling thread and posts the matching icon to the UI
	 * thread; for example, an itemId found in PropertyStore shows belratix_shoucang_true.
	 */
	private void updateCollectState(){
		TLog.log("itemId============================="+itemId);
		if(itemId==null){
			return;
		}
		isCollected = PropertyStore.containsItemId(ShareContentViewActivity.this,itemId);
		TLog.log("isCollect========"+isCollected);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (NewsAgent.resourceMode.equals(NewsAgent.idMode)) {
					favorView.setImageResource(isCollected ? NewsResources.DrawableResources.belratix_shoucang_true : NewsResources.DrawableResources.belratix_shoucang_false);
				} else {
					favorView.setImageResource(isCollected ? ResourceHelper.getResourceId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_true")
							: ResourceHelper.getResourceId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
				}

			}
		});
	}

	/**
	 * Wires the four action buttons and fills shareData; a second call replaces each listener,
	 * since setOnClickListener keeps only one.
	 */
	private void initCommentListeners() {
		TLog.log("初始化评论监听事件..................................................initCommentListener...................");
		//查看评论
		viewCommentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calls doAnchor in the page's script, then reports a comment event whose text, id
				// and status are all empty.
				getWebView().loadUrl("javascript:doAnchor()");
				reportCommentEvent("","","");
			}
		});
		//写评论
		writeCommentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new dialog is built on every tap; the submit callback reads the field, so it
				// acts on the latest dialog.
				commentDialog = new CommentDialog("我来说两句：",new CommentDialog.CommentCallback() {
					@Override
					public void onSubmit(final String comment) {
						// After a 1000 ms delay the input is cleared for every user, but the
						// dialog is dismissed only for a logged-in user.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
									commentDialog.resetInput();
									TLog.log("登录对象是否为空userInfo=======");
									TLog.log("登录状态======="+NewsAgent.getUserInfo().isLoggedIn());
									if(NewsAgent.getUserInfo().isLoggedIn()){
										commentDialog.dismiss();
										TLog.log("已经登录  提交评论");
										String appkey = NewsAgent.getAppKey();
										String userId = NewsAgent.getUserInfo().getUserId();
										String content = comment;
										String encodedUrl = null;
										try {
											// Comment text and page url are percent-encoded for
											// the query string, so a space becomes +; if encoding
											// throws, content keeps the raw text.
											content = URLEncoder.encode(comment, "utf-8");
											encodedUrl = URLEncoder.encode(pageUrl, "utf-8");
										} catch (UnsupportedEncodingException e) {
											e.printStackTrace();
										}
										String commentUrl = apiUrl + "api/item/comment?appkey="+appkey +"&uid="+userId
												+"&content="+content+"&itemId="+itemId + "&url="+ encodedUrl + "&do=submit";
										TLog.log("提交评论CommentUrl======="+commentUrl);
										OkHttpClient okHttpClient = new OkHttpClient();
										final Request request = new Request.Builder().url(commentUrl).build();
										Call call = okHttpClient.newCall(request);
										call.enqueue(new Callback() {
											@Override
											public void onFailure(Call call, IOException e) {
												TLog.log("评论提交Comment onFailure .........");
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Toast.makeText(ShareContentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
													}
												});
											}

											@Override
											public void onResponse(Call call, Response response) {
												TLog.log("评论提交Comment onResponse .........");
												final boolean submitted = response.isSuccessful();
												response.close();
												// Any response, a failed status included, restarts
												// the count poll one second later.
												handler.sendEmptyMessageDelayed(0, 1000);
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// An error status means the comment was not taken.
														if (!submitted) {
															Toast.makeText(ShareContentViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
															return;
														}
														// loadComments('init') asks the page's script to
														// reload its comment list.
														getWebView().loadUrl("javascript:loadComments('init')");
														Toast.makeText(ShareContentViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
													}
												});
												}
										});

									}else{
										TLog.log("没有登录");
										// Without a login the dialog stays open, and the activity
										// class registered with NewsAgent as the login screen is
										// started.
										Class loginClass = NewsAgent.getLoginClass();
										TLog.log("Class======================="+loginClass);
										Intent intent = new Intent(ShareContentViewActivity.this, loginClass);
										startActivity(intent);
									}
							}
						}, 1000);

					}
				});
				commentDialog.show(getSupportFragmentManager(), "dialog");
			}
		});

		// These keys go into whatever object shareData holds at this call: the empty one from
		// onCreate first, then the item JSON when onLoaded runs this again.
		String url = super.getUrl();
		try {
			shareData.put("url",url);
			shareData.put("spot", super.getSpotTag());
			shareData.put("set", super.getSet());
			shareData.put("mid", super.getMenuId());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		repostView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share handler is looked up by NewsAgent.contentName on each tap and receives
				// the serialised shareData together with this activity.
				ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
				shareHandler.share(shareData.toString(), ShareContentViewActivity.this);
			}
		});

		favorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State is reread from storage on each tap, so the toggle follows PropertyStore
				// rather than the cached flag; for example, a stored id is deleted, the false icon
				// is shown and the removal toast appears.
				isCollected = PropertyStore.containsItemId(ShareContentViewActivity.this,itemId);
				TLog.log("action_favor==========="+isCollected);
				TLog.log("item.......=="+itemId);
				if(isCollected){
					PropertyStore.updateItemIdList(ShareContentViewActivity.this, itemId, "delete");
					Toast.makeText(getApplication(), "取消收藏!", Toast.LENGTH_SHORT).show();
					if (NewsAgent.resourceMode.equals(NewsAgent.idMode) ) {
						favorView.setImageResource(NewsResources.DrawableResources.belratix_shoucang_false);
					} else {
						favorView.setImageResource(ResourceHelper.getResourceId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_false"));
					}
				}else{
					PropertyStore.updateItemIdList(ShareContentViewActivity.this, itemId, "add");
					Toast.makeText(getApplication(), "收藏成功!", Toast.LENGTH_SHORT).show();
					if (NewsAgent.resourceMode.equals(NewsAgent.idMode)) {
						favorView.setImageResource(NewsResources.DrawableResources.belratix_shoucang_true);
					} else {
						favorView.setImageResource(ResourceHelper.getResourceId(ShareContentViewActivity.this, "drawable", "belratix_shoucang_true"));
					}
				}
				// The reset sends the whole stored list from collect.properties, not only this
				// item, appended as is after item=.
				if(NewsAgent.getUserInfo().getUserId() != null){
					String itemIdListStr = PropertyStore.accessProperty(ShareContentViewActivity.this, "", "get", "itemIdListStr", "collect.properties");
					String appkey = NewsAgent.getAppKey();
					String userId = NewsAgent.getUserInfo().getUserId();
					String collectUrl = apiUrl + "api/item/collectReset?appkey="+appkey +"&uid="+userId +"&item=";
					sendCollectReset(collectUrl+itemIdListStr);
				}

			}
		});
	}

	/**
	 * Message 0 drives the poll: each one loads the count and queues the next a second later.
	 * Every sendEmptyMessageDelayed call elsewhere queues one more message, and
	 * removeCallbacksAndMessages(null) clears them all.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 0){
				loadCommentCount();
				handler.sendEmptyMessageDelayed(0, 1000);
			}

		}
	};

	/**
	 * 查看评论数量
	 */
	private void loadCommentCount(){

		// Queries the count for itemId and shows it in commentCountView. cmtSum is read as a long,
		// so a missing or non-numeric value throws JSONException before the removal below, and the
		// poll keeps running.
		String appkey = NewsAgent.getAppKey();
		String commentCountUrl = apiUrl + "api/item/commentCount?appkey="+appkey +"&itemId="+itemId;
		TLog.log("评论页面CommentsNumUrl===="+commentCountUrl);
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(commentCountUrl).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				TLog.log("评论数量Comment onFailure .........");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				TLog.log("评论数量Comment onResponse .........");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(response.body().string());
					TLog.log("评论数量Comment onResponse ........." + jsonObject.toString());
					ShareContentViewActivity.this.commentCount = jsonObject.getLong("cmtSum");
					TLog.log("cmtSum===================" + commentCount);
					ShareContentViewActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The view is made visible and shows the number whether the count is
							// zero or above; for example, cmtSum 0 shows 0.
							if (commentCount > 0) {
								ShareContentViewActivity.this.commentCountView.setVisibility(View.VISIBLE);
								TLog.log("commentCount===================" + commentCount);
								ShareContentViewActivity.this.commentCountView.setText(String.valueOf(commentCount));
							} else {
								ShareContentViewActivity.this.commentCountView.setVisibility(View.VISIBLE);

								TLog.log("commentCount===================" + commentCount);
								ShareContentViewActivity.this.commentCountView.setText(String.valueOf(commentCount));

							}
						}
					});
					// Clearing every handler message once a count is shown ends the poll until
					// something queues message 0 again.
					handler.removeCallbacksAndMessages(null);
				} catch (JSONException e) {
					e.printStackTrace();
				}


			}
		});
		// topicId is only logged here, and the request above may not have called back yet.
		TLog.log("topic_id==================="+topicId);
	}

	/**
	 * Views must be bound before listeners use them, and the base view is shown last.
	 */
	public void setup(){
		initViews();
		initListenersAndPoll();//初始化监听事件
		super.showView();
	}

	/**
	 * Builds the event JSON with fixed replyId 0, event comment and stype submit, then hands it to
	 * MAgent; if any put throws, nothing is sent.
	 */
	public void reportCommentEvent(String commentText,String commentId,String status){
		JSONObject data = new JSONObject();
		try {
			data.put("spot", super.getSpotTag());
			data.put("set", super.getSet());
			data.put("item", itemId);
			data.put("mid", super.getMenuId());
			data.put("replyId","0");
			data.put("commentId", commentId);
			data.put("commentText",commentText);
			data.put("event", "comment");
			data.put("stype", "submit");
			data.put("status", status);
			data.put("sdkv", "android_" + NewsAgent.getLibv());
			MAgent.onRecommCommentEvent(this,"comment", "Recomm_comment", data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Each call queues one more poll message on top of any already pending.
	 */
	public void initListenersAndPoll(){
		initCommentListeners();
		handler.sendEmptyMessageDelayed(0, 1000);
	}


	@Override
	public void loadTopicID(JSONObject json) {
		TLog.log("ShareCommentViewActivity loadTopicID==========="+json);
		// The previous topicId is kept when json is null or lacks a numeric topic_id.
		if(json != null){
			try {
				topicId = json.getLong("topic_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TLog.log("onCreate................");
		// onResume reads mainReplyId and the counts from this data preferences file.
		preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		NewsAgent.setHas_comment("hc");
		TLog.log("ttt ShareCommentViewActivity has_comment=" + NewsAgent.getHas_comment());
		appContext = getApplicationContext();
		TLog.log("ttt ShareCommentViewActivity onCreate=");
		TLog.log("ttt ShareCommentViewActivity url="+super.getUrl());
		shareData = new JSONObject();
		// pageUrl is captured once here and used as the url parameter of submitted comments.
		pageUrl = super.getUrl();
		// setWebContentsDebuggingEnabled exists only from API 19 (KITKAT) on; only a debuggable
		// build turns it on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
			WebView.setWebContentsDebuggingEnabled(true);}
		// The content view must be set before setup, because setup looks up views in it.
		if(NewsAgent.resourceMode.equals(NewsAgent.idMode)){
			setContentView(NewsResources.LayoutResources.belratix_customcomment_content);
		} else {
			setContentView(ResourceHelper.getResourceId(this,"layout","belratix_sharecomment_content"));
		}

		setup();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		TLog.log("ShareCommentViewActivity     onDestroy");
		// Removing all messages stops the poll so no new count request starts after destruction;
		// requests already queued on OkHttp can still call back.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onLoaded(JSONObject jo) {
		TLog.log("===================================="+jo);
		// A null jo returns early, and the share payload stays as it was.
		if(jo == null){
			return;
		}
		// The url, spot, set and mid keys go back into it only when initListenersAndPoll runs
		// below.
		shareData = jo;
		try{
			if(jo.has("_IMAGES")){
				images = jo.getString("_IMAGES");
			}
			// The fmedia value is discarded, but a missing fmedia, title or item_id throws, which
			// skips updateCollectState and initListenersAndPoll.
			jo.getString("fmedia");
			title = jo.getString("title");
			itemId = jo.getString("item_id");
			TLog.log("url==============================================" + pageUrl);
			updateCollectState();
			// Wires the listeners again, now with itemId set and shareData pointing at jo.
			initListenersAndPoll();
		}catch (JSONException e){
			e.printStackTrace();
		}
	}



	@Override
	protected void onNewIntent(Intent intent) {
		TLog.log("onNewIntent=======");
		super.onNewIntent(intent);
		appContext = getApplicationContext();
		TLog.log("ttt APP onCreate=");
		TLog.log("ttt APP url="+super.getUrl());
		// Views are bound again and the count poll restarted; initCommentListeners is not run
		// again here.
		initViews();

		super.showView();
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TLog.log("onResume................");
		handler.sendEmptyMessageDelayed(0, 1000);
		preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		TLog.log("onResume..sp.............."+preferences);
		// Only when mainReplyId is stored are the six strings packed into JSON and passed to
		// refreshCommentNo, with any missing key read as an empty string; the JSON sits inside
		// single quotes in the script url.
		if(preferences.contains("mainReplyId")){
			String cmtSum = preferences.getString("cmtSum","");
			String supportCount = preferences.getString("supportCount","");
			String opposeCount = preferences.getString("opposeCount","");
			String commentId = preferences.getString("mainReplyId","");
			String isSupport = preferences.getString("isSupport","");
			String isDelete = preferences.getString("isDelete","");
			TLog.log("cmtSum======="+cmtSum+",mainReplyId="+commentId);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("cmtSum",cmtSum);
				jsonObject.put("supportCount",supportCount);
				jsonObject.put("opposeCount",opposeCount);
				jsonObject.put("commentId",commentId);
				jsonObject.put("isSupport",isSupport);
				jsonObject.put("isDelete",isDelete);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final String json = jsonObject.toString();
			TLog.log("json======="+json);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ShareContentViewActivity.this.getWebView().loadUrl("javascript:refreshCommentNo('"+json+"')");
				}
			});
		}




	}



	@Override
	public void refreshCommentNum(){
		TLog.log("ShareCommentViewActivity......");
		// Overrides the base hook by restarting the count poll one second later.
		handler.sendEmptyMessageDelayed(0, 1000);
	}


}
