/*
 * Detects a notch from the window's root WindowInsets through the Android P DisplayCutout API, and
 * NotchTools picks it for non-Huawei devices on P and later. A cutout whose bounding rectangles
 * are non-null counts as a notch, and its top safe inset is the height. Without root insets, for
 * example before the view is attached, the results are false and 0.
 */
package com.melraria.notch.phone;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowInsets;

import com.melraria.notch.AbstractNotch;

public class GooglePWithFakeNotch extends AbstractNotch {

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
            return displayCutout.getSafeInsetTop();
        }
        return 0;
    }
}
