/*
 * Shows a content ad with a back control and a share control, building on the ad content handling
 * of its parent class. onCreate sets the layout, looks up the three views, lets the parent
 * initialize its content and only then wires the views, since setupContent reads the title, URL
 * and images from the parent. Resource ids come either from the NewsResources constants or from a
 * lookup by name, depending on NewsAgent.resourceMode.
 */
package com.belratix.newssdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.newssdk.NewsAgent;
import com.belratix.newssdk.NewsResources;
import com.belratix.newssdk.share.ShareHandler;
import com.belratix.newssdk.tools.ResourceHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShareActivity extends ContentAdActivity {

    private RelativeLayout clickBackLayout, shareLayout;
    private TextView titleText;

    private void setupContent() {
        clickBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdShareActivity.this.finish();
            }
        });
        titleText.setText(super.getTitle());
        // The share payload is built once, when the screen is set up, so a share click sends the
        // title, URL and images the parent held at that moment. A JSONException leaves out the
        // failing key and every key after it.
        final JSONObject shareJson = new JSONObject();
        try {
			shareJson.put("title", super.getTitle());
			shareJson.put("url", super.getUrl());
			shareJson.put("_IMAGES", super.getImages());
			shareJson.put("type", "ad");
		} catch (JSONException e) {
			e.printStackTrace();
		}

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                                // The share handler is looked up by NewsAgent.contentName in
                                // NewsAgent's share map, so the handler registered under the
                                // current content name receives the JSON text.
                                ShareHandler shareHandler = (ShareHandler) NewsAgent.getShareMap().get(NewsAgent.contentName);
                                shareHandler.share(shareJson.toString(), AdShareActivity.this);
            }
        });


    }

    private void findViews() {
        clickBackLayout = (RelativeLayout) findViewById(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.IdResources.rl_clickback : ResourceHelper.getResourceId(this, "id", "rl_clickback"));
        titleText = (TextView) findViewById(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.IdResources.tv_title : ResourceHelper.getResourceId(this, "id", "tv_title"));
        shareLayout = (RelativeLayout) findViewById(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.IdResources.rl_clickshare : ResourceHelper.getResourceId(this, "id", "rl_clickshare"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(NewsAgent.resourceMode.equals(NewsAgent.idMode) ? NewsResources.LayoutResources.belratix_activity_ad_share : ResourceHelper.getResourceId(this, "layout", "belratix_activity_ad_share"));
        findViews();
        super.initContent();
        setupContent();
    }

}
