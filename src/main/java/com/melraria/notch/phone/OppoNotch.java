/*
 * Notch handling for OPPO devices. Both detection and size come from NotchScreenHandler.
 */
package com.melraria.notch.phone;

import android.view.Window;

import com.melraria.notch.AbstractNotch;
import com.melraria.util.NotchScreenHandler;

/**
 * OPPO notch, detected and sized by NotchScreenHandler.
 */
public class OppoNotch extends AbstractNotch {

    @Override
    public boolean isNotchScreen(Window window) {
        return NotchScreenHandler.hasNotchScreen_OPPO(window.getContext());
    }

    @Override
    public int getNotchHeight(Window window) {
        // Element 1 of the size array is taken as the height. The size is looked up only when a
        // notch is found; otherwise the height is 0.
        return isNotchScreen(window) ? NotchScreenHandler.getNotchSize_OPPO(window.getContext())[1] : 0;
    }
}
