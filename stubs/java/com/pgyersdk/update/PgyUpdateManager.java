// Stand-in for the pgyer update service's client (an outside service that can't be reached here).
// It reports no update unless its caller hands it one.
package com.pgyersdk.update;

import android.app.Activity;

public final class PgyUpdateManager {
    /**
     * The update the service reports, as JSON with releaseNote and downloadURL; null for none.
     */
    public static String availableUpdate;

    public static void register(Activity activity, UpdateManagerListener listener) {
        if (availableUpdate == null) {
            listener.onNoUpdateAvailable();
        } else {
            listener.onUpdateAvailable(availableUpdate);
        }
    }

    /**
     * Lets go of the registered listener; this stand-in answers at once and keeps none.
     */
    public static void unregister() {
    }
}
