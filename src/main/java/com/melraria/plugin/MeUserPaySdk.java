/*
 * Implements IUserPay with method bodies that are all empty, so every call does nothing.
 * getInstance creates one instance on the first call and returns that same object afterwards.
 */
package com.melraria.plugin;

import android.content.Context;

import com.melraria.core.base.IUserPay;
import com.melraria.core.data.PayParams;
import com.melraria.core.data.UserParams;

public class MeUserPaySdk implements IUserPay {
    private static MeUserPaySdk _instance = null;

    /**
     * The first call creates the instance and later calls reuse it. There is no locking around the
     * null check.
     */
    public static MeUserPaySdk getInstance() {
        if (_instance == null) {
            _instance = new MeUserPaySdk();
        }
        return _instance;
    }

    @Override
    public void u7Init(Context context) {

    }

    @Override
    public void login(int loginType) {

    }

    @Override
    public void switchLogin() {

    }

    @Override
    public void pay(PayParams payParams) {

    }

    @Override
    public void logout(int isSwitch) {

    }

    @Override
    public void onExitGame() {

    }

    @Override
    public void showUserCenter() {

    }

    @Override
    public void extFunc(int code, String jsonParams) {

    }

    @Override
    public void onEventData(int eventType, UserParams param) {

    }
}
