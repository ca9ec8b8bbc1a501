/*
 * Reads notch data from the window's root insets through the Android P DisplayCutout API. A cutout
 * with non-null bounding rectangles counts as a notch, and the cutout's top safe inset is its
 * height. Both methods return false or 0 when the decor view has no root insets yet, for example
 * before it is attached.
 */
package com.melraria.notch.phone;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.melraria.notch.AbstractNotch;

public class GooglePNotch extends AbstractNotch {


    @TargetApi(Build.VERSION_CODES.P)
    @Override
    public boolean isNotchScreen(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return false;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null && displayCutout.getBoundingRects() != null) {
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.P)
    @Override
    public int getNotchHeight(Window window) {
        WindowInsets windowInsets = window.getDecorView().getRootWindowInsets();
        if (windowInsets == null) {
            return 0;
        }
        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
        if (displayCutout != null && displayCutout.getBoundingRects() != null) {
            // The top safe inset in pixels is the space content must leave clear at the top.
            return displayCutout.getSafeInsetTop();
        }
        return 0;
    }
}
