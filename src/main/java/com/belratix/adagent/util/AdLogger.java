/*
 * Writes the ad code's messages to logcat under one tag, at debug level, or error level with a
 * throwable.
 */
package com.belratix.adagent.util;

import android.util.Log;

public class AdLogger {
    private static final String TAG = "AdAgent";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
