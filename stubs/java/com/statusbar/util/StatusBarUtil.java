// Stand-in for the StatusBarUtil library (no registry serves it): the one call this app makes.
package com.statusbar.util;

import android.app.Activity;

public final class StatusBarUtil {
    /**
     * Colours the activity's status bar.
     */
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
