/*
 * Contract for asking a window whether the screen has a notch and how tall it is.
 */
package com.melraria.notch;

import android.view.Window;

public interface INotch {
    /**
     * 是否是刘海屏
     */
    boolean isNotchScreen(Window window);

    /**
     * 获取刘海屏的高度
     */
    int getNotchHeight(Window window);
}
