package com.melraria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device's ANDROID_ID, or, where that is empty or the value many devices share, an id made
 * once and kept in the app's preferences.
 */
public class AndroidDeviceId {

    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";
    private static final String PREFS_NAME = "melraria_device";
    private static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !INVALID_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String deviceId = sp.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            sp.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
