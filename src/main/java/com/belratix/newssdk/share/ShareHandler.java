package com.belratix.newssdk.share;

import android.app.Activity;

/**
 * Implemented by the host app, which hands it in through NewsAgent.getShareMap() under
 * NewsAgent.contentName. json holds what to share (title, url, _IMAGES, ...).
 */
public interface ShareHandler {
    void share(String json, Activity activity);
}
