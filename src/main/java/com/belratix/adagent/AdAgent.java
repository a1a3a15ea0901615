/*
 * Holds the SDK's static state and entry points. init loads or creates a device uuid and the
 * shared AdConfig; registerActivity records named ContentAdActivity objects; loadH5Ad attaches the
 * JavaScript bridge to a WebView using one of those objects; reportAdClick sends a click record
 * over HTTP. init should run first, because reportAdClick puts uuid into the request and the
 * bridge hands uuid to page scripts, and uuid is null until init sets it. registerActivity must be
 * called with the same name later passed to loadH5Ad, or the bridge receives null for its
 * activity.
 */
package com.belratix.adagent;

import android.content.Context;
import android.webkit.WebView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.activitys.ContentFullAdActivity;
import com.belratix.adagent.config.AdConfig;
import com.belratix.adagent.util.AdLogger;
import com.belratix.adagent.util.DeviceUtil;
import com.belratix.adagent.itf.CPlusBJsAdInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AD Agent
 * 
 */
public class AdAgent {

	private static boolean enabled = true;

	public static String promotionBaseUrl = "http://203.0.113.10:3000/promotion?from=m&u=";

	public static String responseFormat = "json";

	public static String platformType = "Mobile";

	public static String defaultWidth = "600";

	public static String defaultHeight = "800";

	private static boolean initialized;

	public static AdConfig config ;

	private static Context appContext;

	public static Boolean enabledFlag = true;

	/**
	 * Set only by init; it stays null until then and after a failed uuid step on the first call.
	 */
	private static String uuid;

	private static Map<String,Object> cacheObjects = new HashMap<>();

	private static ContentAdActivity currentActivity;
	private static ContentFullAdActivity currentFullActivity;
	private static Map<String, ContentAdActivity> activityMap = new HashMap<>();
	private static Map<String, Object> objectCache = new HashMap<>();
	private static Map<String, String> stringCache = new HashMap<>();

	public static String flagNo = "N";
	public static String flagH = "H";
	public static String flagYes = "Y";

	public static String getUuid() {
		return uuid;
	}

	/**
	 * 初始化AdAgent
	 *
	 * @param context 上下文Context
	 */
	public static void init(Context context){
		try{
			// 判断SDK是否已经初始化
			if(initialized){
				AdLogger.log("AdAgent has already initialized.");
				return ;
			}
			// 初始化AdAgent
			AdLogger.log("AdAgent initializing......");
			appContext = context ;
			// The flag is set before the config and uuid work, so any later call returns at the
			// check above even if this call fails further down.
			initialized = true;
			// 刷新AdConfig对象
			if(appContext!=null){
				// With a null context no AdConfig is built, and config keeps its previous value
				// (null on the first call).
				config = AdConfig.getInstance(appContext);
			}
			// 设置或生成uuid
			try {
				String targetUUID =  DeviceUtil.loadUuid(context);
				// A stored value is reused only if it is non-null, is not the text "null" in any
				// letter case, and has at least 10 characters. loadUuid returns "" when nothing
				// was saved, so a first run generates and saves a new id.
				if(targetUUID == null || targetUUID.equalsIgnoreCase("null") || targetUUID.length()<10 ){
					uuid = DeviceUtil.generateUuid(context);
					DeviceUtil.saveUuid(context,uuid);
				}else{
					uuid = targetUUID;
				}
			} catch (Throwable e) {
				e.printStackTrace();
				AdLogger.log("error when proc uuid."+e.toString());
				// On failure uuid keeps its previous value while initialized stays true, so
				// calling init again does not retry.
				return;
			}
			System.out.println("MAgent isInited="+initialized);
		}catch(Throwable t){
			AdLogger.log("init error.",t);
		}
	}

	public static void loadH5Ad(Context context, WebView webView, String currentActivityName){
		AdLogger.log("loadH5Ad.........................");
		// The bridge registers itself on the WebView in its constructor, so the instance need not
		// be kept. The activity is looked up by the name given to registerActivity; an unknown
		// name passes null.
		new CPlusBJsAdInterface(context,webView,AdAgent.getActivityMap().get(currentActivityName));
	}

	public static void reportAdClick(final Context context, String jsonParam) {
		if (jsonParam == null) {
			AdLogger.log("ERROR onAdClickEvent req=null!");
			return;
		}
		try {
			// Every key read below is required. getString throws JSONException for any missing
			// key; that is caught at the end and no request is sent.
			JSONObject params = new JSONObject(jsonParam);
			String ad_id = params.getString("ad_id");
			String order_id = params.getString("order_id");
			String code_id = params.getString("code_id");
			String material_id = params.getString("material_id");
			String ad_type = params.getString("ad_type");
			String is_default = params.getString("is_default");
			String group_id = params.getString("group_id");
			String plan_id = params.getString("plan_id");
			String originality_id = params.getString("originality_id");
			String media_id = params.getString("media_id");
			// Values are appended without URL encoding. uuid comes from init, not from the JSON,
			// and the timestamp is taken here rather than from the caller.
			String reqUrl = AdConfig.clickUrl + "?uuid=" + uuid + "&ad_id=" + ad_id + "&order_id="
					+ order_id + "&code_id=" + code_id + "&material_id=" + material_id + "&ad_type=" + ad_type + "&is_default="
					+ is_default + "&group_id=" + group_id + "&plan_id=" + plan_id + "&originality_id=" + originality_id
					+ "&media_id=" + media_id + "&platform_type=mobile" + "&timestamp=" + System.currentTimeMillis();
			// A new client is built for each click. enqueue runs the call on an OkHttp worker
			// thread, and both callbacks only log.
			OkHttpClient client = new OkHttpClient();
			Request request = new Request.Builder().url(reqUrl).build();
			AdLogger.log("ttt getAdJsonData request=" + request);
			Call call = client.newCall(request);
			call.enqueue(new Callback() {

				public void onResponse(Call call, Response response) {
					AdLogger.log("ttt onAdClickEvent onResponse=" + response);
					// Closing the response releases its connection; the body is never read.
					response.close();
				}

				public void onFailure(Call call, IOException exception) {
					AdLogger.log("ttt onAdClickEvent onFailure=" + String.valueOf(request));
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A later call with the same name replaces the earlier map entry, and currentActivity always
	 * holds the object from the most recent call.
	 */
	public static void registerActivity(String name){
		currentActivity = new ContentAdActivity(name);
		activityMap.put(name, currentActivity);
	}

	public static Map<String, ContentAdActivity> getActivityMap(){
		return activityMap;
	}

	public static boolean isEnabled(){
		return enabled;
	}
}
