/*
 * Reads notch data from HwNotchSizeUtil by reflection, loading the class through the window
 * context's class loader. Both methods are invoked by name with the class passed as the receiver,
 * which reflection ignores for static methods. Any failure, including a missing class or method,
 * yields false or 0 instead of an exception.
 */
package com.melraria.notch.phone;

import android.util.Log;
import android.view.Window;

import com.melraria.notch.AbstractNotch;

import java.lang.reflect.Method;

public class HuaWeiNotch extends AbstractNotch {
    private final static String TAG = HuaWeiNotch.class.getSimpleName();

    @Override
    public boolean isNotchScreen(Window window) {
        boolean ret = false;
        try {
            ClassLoader classLoader = window.getContext().getClassLoader();
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Unboxing the returned Boolean gives the result, and ret stays false if any earlier
            // step throws.
            ret = (Boolean) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            //获取不到类
            Log.d(TAG, "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.d(TAG, "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.d(TAG, "hasNotchInScreen Exception");
        } catch (Throwable throwable) {

        }

        return ret;
    }

    @Override
    public int getNotchHeight(Window window) {
        // Skips the reflective size lookup and returns 0 when no notch is reported.
        if (!isNotchScreen(window)) {
            return 0;
        }
        // The default {0, 0} makes a failed lookup return 0 from index 1.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader classLoader = window.getContext().getClassLoader();
            Class<?> hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            //获取不到类

        } catch (NoSuchMethodException e) {
            //获取不到刘海的高度
        } catch (Exception e) {

        } catch (Throwable throwable) {

        }
        // The second element of the returned array is taken as the notch height.
        return ret[1];
    }
}
