/*
 * Tells the phone's brand by comparing fixed names with Build.MANUFACTURER and Build.BRAND. Each
 * is-method passes its names to one shared matcher.
 */
package com.melraria.notch;

import android.os.Build;

/**
 * Tells the phone's brand from Build.MANUFACTURER and Build.BRAND.
 */
public class DeviceBrandTools {
    private static DeviceBrandTools sInstance;

    public static DeviceBrandTools getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceBrandTools();
        }
        return sInstance;
    }

    private boolean isBrand(String... names) {
        for (String name : names) {
            // Whole names are matched, ignoring case, against either field. For example, BRAND
            // "HONOR" makes isHuaWei true, but "huawei-x" matches nothing.
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    public boolean isHuaWei() {
        return isBrand("huawei", "honor");
    }

    public boolean isMiui() {
        return isBrand("xiaomi", "redmi");
    }

    public boolean isVivo() {
        return isBrand("vivo");
    }

    public boolean isOppo() {
        return isBrand("oppo");
    }

    public boolean isSamsung() {
        return isBrand("samsung");
    }
}
