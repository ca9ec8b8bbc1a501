package com.melraria.notch.phone;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import com.melraria.notch.AbstractNotch;

/**
 * Samsung punch hole: present when the framework describes a built-in display cutout; its height
 * is the status bar's.
 */
public class SamsungPunchHoleNotch extends AbstractNotch {

    @Override
    public boolean isNotchScreen(Window window) {
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id > 0 && !TextUtils.isEmpty(res.getString(id));
    }

    @Override
    public int getNotchHeight(Window window) {
        if (!isNotchScreen(window)) {
            return 0;
        }
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
