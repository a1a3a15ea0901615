// Stand-in for the pgyer update service's client (an outside service that can't be reached here).
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    public abstract void onNoUpdateAvailable();

    public abstract void onUpdateAvailable(String result);

    public AppBean getAppBeanFromString(String result) {
        try {
            JSONObject json = new JSONObject(result);
            return new AppBean(json.optString("releaseNote"), json.optString("downloadURL"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an update: " + result, e);
        }
    }

    /**
     * Hands the package's address to the system, which downloads it.
     */
    public void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }

    public static final class AppBean {
        private final String releaseNote;
        private final String downloadURL;

        AppBean(String releaseNote, String downloadURL) {
            this.releaseNote = releaseNote;
            this.downloadURL = downloadURL;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
