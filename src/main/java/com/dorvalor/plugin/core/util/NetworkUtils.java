package com.dorvalor.plugin.core.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Network state of this app.
 */
public final class NetworkUtils {

    /**
     * True when the system restricts this app's background data (Data Saver).
     */
    public static boolean isRestricted(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
