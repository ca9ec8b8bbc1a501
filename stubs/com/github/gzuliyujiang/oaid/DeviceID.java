package com.github.gzuliyujiang.oaid;

import android.content.Context;

/**
 * Stand-in for the OAID library: no vendor OAID service runs on this device.
 */
public class DeviceID {

    public static boolean supportedOAID(Context context) {
        return false;
    }
}
