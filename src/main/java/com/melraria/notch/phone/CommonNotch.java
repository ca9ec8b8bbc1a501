/*
 * Fallback strategy that always reports no notch and a height of 0.
 */
package com.melraria.notch.phone;

import android.view.Window;

import com.melraria.notch.AbstractNotch;

public class CommonNotch extends AbstractNotch {

    @Override
    public boolean isNotchScreen(Window window) {
        return false;
    }

    @Override
    public int getNotchHeight(Window window) {
        return 0;
    }
}
