/*
 * Notch handling for Xiaomi devices. Both detection and size come from NotchScreenHandler.
 */
package com.melraria.notch.phone;

import android.view.Window;

import com.melraria.notch.AbstractNotch;
import com.melraria.util.NotchScreenHandler;

/**
 * Xiaomi (MIUI) notch, detected and sized by NotchScreenHandler.
 */
public class MiuiNotch extends AbstractNotch {

    @Override
    public boolean isNotchScreen(Window window) {
        return NotchScreenHandler.hasNotchScreen_MIUI(window.getContext());
    }

    @Override
    public int getNotchHeight(Window window) {
        // Element 1 of the size array is taken as the height. The size is looked up only when a
        // notch is found; otherwise the height is 0.
        return isNotchScreen(window) ? NotchScreenHandler.getNotchSize_MIUI(window.getContext())[1] : 0;
    }
}
