/*
 * Picks one INotch strategy from the SDK level and the device brand, then answers notch presence
 * and height through it. The shared instance comes from getInstance. Both query methods build the
 * strategy on first use through checkScreenSupportInit and keep it in notchScreenSupport for later
 * calls. If no strategy exists, presence is fixed at false and height is 0.
 */
package com.melraria.notch;

import android.os.Build;
import android.view.Window;

import com.melraria.notch.phone.CommonNotch;
import com.melraria.notch.phone.GooglePNotch;
import com.melraria.notch.phone.GooglePWithFakeNotch;
import com.melraria.notch.phone.HuaWeiNotch;
import com.melraria.notch.phone.MiuiNotch;
import com.melraria.notch.phone.OppoNotch;
import com.melraria.notch.phone.SamsungPunchHoleNotch;
import com.melraria.notch.phone.VivoNotch;

public class NotchTools {
    public static final int VERSION_P = Build.VERSION_CODES.P;
    /**
     * Read once when the class loads, so every strategy choice in this process sees the same SDK
     * level.
     */
    private static final int CURRENT_SDK = Build.VERSION.SDK_INT;
    /**
     * Set only when no strategy could be chosen, and it then freezes mIsNotchScreen at false.
     */
    private boolean mHasJudge;
    private boolean mIsNotchScreen;
    private INotch notchScreenSupport;
    private static NotchTools sInstance;


    /**
     * Lazily creates the shared instance. The second null check under the class lock stops two
     * threads that both saw null from each creating one.
     */
    public static NotchTools getInstance() {
        if (sInstance == null) {
            synchronized (NotchTools.class) {
                if (sInstance == null) {
                    sInstance = new NotchTools();
                }
            }
        }
        return sInstance;
    }

    /**
     * While mHasJudge is false, the answer is fetched from the strategy on each call and stored in
     * mIsNotchScreen, so a later call can see a different window state.
     */
    public boolean isNotchScreen(Window window) {
        if (!mHasJudge) {
            if (notchScreenSupport == null) {
                checkScreenSupportInit(window);
            }
            if (notchScreenSupport == null) {
                mHasJudge = true;
                mIsNotchScreen = false;
            } else {
                mIsNotchScreen = notchScreenSupport.isNotchScreen(window);
            }

        }

        return mIsNotchScreen;

    }

    /**
     * Returns 0 when no strategy exists. Otherwise it returns the strategy's own height, which is
     * not cached here.
     */
    public int getNotchHeight(Window window) {
        if (notchScreenSupport == null) {
            checkScreenSupportInit(window);
        }
        if (notchScreenSupport == null) {
            return 0;
        }

        return notchScreenSupport.getNotchHeight(window);
    }

    /**
     * 初始化屏幕支持
     */
    private void checkScreenSupportInit(Window window) {
        if (notchScreenSupport != null) {
            return;
        }
        // Below Android O, for example SDK 25, the common strategy is used and reports no notch.
        if (CURRENT_SDK < Build.VERSION_CODES.O) {
            notchScreenSupport = new CommonNotch();
        } else {
            DeviceBrandTools brandTools = DeviceBrandTools.getInstance();
            // From O up to but not including P, for example SDK 27, the strategy is chosen by
            // brand in this order, with CommonNotch as the fallback.
            if (CURRENT_SDK < VERSION_P) {
                if (brandTools.isHuaWei()) {
                    notchScreenSupport = new HuaWeiNotch();
                } else if (brandTools.isMiui()) {
                    notchScreenSupport = new MiuiNotch();
                } else if (brandTools.isVivo()) {
                    notchScreenSupport = new VivoNotch();
                } else if (brandTools.isOppo()) {
                    notchScreenSupport = new OppoNotch();
                } else if (brandTools.isSamsung()) {
                    notchScreenSupport = new SamsungPunchHoleNotch();
                } else {
                    notchScreenSupport = new CommonNotch();
                }

            } else {
                // From P on, Huawei devices use GooglePNotch and every other brand uses
                // GooglePWithFakeNotch.
                if (brandTools.isHuaWei()) {
                    notchScreenSupport = new GooglePNotch();
                } else {
                    notchScreenSupport = new GooglePWithFakeNotch();
                }
            }


        }

    }





}
