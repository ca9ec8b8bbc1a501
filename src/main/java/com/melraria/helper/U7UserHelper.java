/*
 * login and logout both pass a fixed 0 to MelraRiaUserPay, and switchAccount and ShowUserCenter
 * forward with no arguments. doEventData and extFunc pass the game's code along with its data.
 */
package com.melraria.helper;

import com.melraria.core.data.UserParams;
import com.melraria.core.impl.MelraRiaUserPay;
import com.melraria.util.MelraRiaLog;

/**
 * Static entry points that delegate account actions to the MelraRiaUserPay singleton.
 */
public class U7UserHelper {

    public static void login() {
        MelraRiaUserPay.getInstance().login(0);
    }

    public static void logout() {
        MelraRiaUserPay.getInstance().logout(0);
    }

    public static void switchAccount() {
        MelraRiaUserPay.getInstance().switchLogin();
    }

    public static void pay() {


    }


    //显示用户中心
    public static void ShowUserCenter() {
        MelraRiaUserPay.getInstance().showUserCenter();
    }

    public static void doEventData(final int functioncode, final String jsonData) {
        MelraRiaLog.i("code:"+functioncode +",jsonData", jsonData);
        // The raw JSON is logged before UserParams.valueOf parses it, so the input shows in the
        // log whatever the parse does.
        UserParams userParams =  UserParams.valueOf(jsonData);
        MelraRiaUserPay.getInstance().onEventData(functioncode, userParams);
    }

    public static void extFunc(final int type, final String jsonStr) {
        MelraRiaUserPay.getInstance().extFunc(type, jsonStr);
    }
}
