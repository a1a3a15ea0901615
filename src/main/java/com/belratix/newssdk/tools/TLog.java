/*
 * Writes the news SDK's messages to logcat under its own tag, at debug level, or error level with
 * a throwable.
 */
package com.belratix.newssdk.tools;

import android.util.Log;

public class TLog {
    private static final String TAG = "NewsSDK";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
