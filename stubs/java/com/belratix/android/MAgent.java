// Stand-in for the client of the SDK maker's analytics service (not to be had here): it logs each
// event instead of reporting it.
package com.belratix.android;

import android.content.Context;
import android.util.Log;

public class MAgent {
    public static void onRecommCommentEvent(Context context, String event, String label, String json) {
        Log.i("MAgent", event + " " + label + " " + json);
    }
}
