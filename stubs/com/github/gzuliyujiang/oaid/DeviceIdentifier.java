package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the OAID library's identifiers: ANDROID_ID from the system settings; no vendor OAID
 * service, so the OAID is empty.
 */
public class DeviceIdentifier {

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
