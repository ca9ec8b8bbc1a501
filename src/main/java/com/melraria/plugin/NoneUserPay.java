/*
 * u7Init must run first, because it stores the Activity that login and pay hand to SimpleLoginPay.
 * Login parses the session string given to the view's callback. Pay maps PayParams fields onto the
 * pay view's arguments. The remaining IUserPay methods only write debug log lines.
 */
package com.melraria.plugin;

import android.app.Activity;
import android.content.Context;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.IUserPay;
import com.melraria.core.data.PayParams;
import com.melraria.core.data.UserParams;
import com.melraria.util.MelraRiaLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IUserPay that shows SimpleLoginPay views and reports back through MelraRiaProxy.onResult codes.
 */
public class NoneUserPay implements IUserPay {
    private static final String sTag = "NoneUserPay";

    /**
     * Stays null until u7Init runs, and login and pay pass it to SimpleLoginPay as it is.
     */
    private Activity activity = null;

    @Override
    public void u7Init(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        activity = (Activity) context;
        MelraRiaLog.d(sTag, "init");
        // Init success is sent immediately.
        MelraRiaProxy.onResult(U7Code.SDK_INIT_SUCCESS, "初始化成功");
    }

    @Override
    public void login(int loginType) {
        SimpleLoginPay.getInstance().showLoginView(activity, new SimpleLoginPay.IPlugCallBack() {
            @Override
            public void onFinish(int state, String session) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(session);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A session that is not JSON reports login failure (5) with the raw session.
                    MelraRiaProxy.onResult(U7Code.SDK_LOGIN_FAIL, session);
                    return;
                }
                MelraRiaLog.d(sTag, "sdk_login_result:" + jsonObject.toString());
                // A parsed session is reported with the login-result code as its re-serialized
                // JSON text.
                MelraRiaProxy.onResult(U7Code.SDK_LOGIN_RESULT, jsonObject.toString());
            }
        });
    }

    @Override
    public void switchLogin() {
        MelraRiaLog.d(sTag, "switchLogin");
    }

    @Override
    public void pay(PayParams payParams) {
        // The amount's string form from concatenation is passed as the price.
        String price = payParams.getAmount() + "";
        // PayParams fields are renamed for the pay view: waresid becomes appid, product name
        // becomes appname and custom info becomes userid.
        String appid = payParams.getWaresid();
        String appname = payParams.getProductName();
        String userid = payParams.getCustomInfo();
        String orderid = payParams.getOrderId();
        SimpleLoginPay.getInstance().showPayView(activity, price, orderid, appid, appname, userid);
    }

    @Override
    public void logout(int isSwitch) {
        MelraRiaLog.d(sTag, "logout");
    }

    @Override
    public void showUserCenter() {
        MelraRiaLog.d(sTag, "showUserCenter");
    }

    @Override
    public void extFunc(int code, String jsonParams) {
        MelraRiaLog.d(sTag, "extFunc:" + code + ">>" + jsonParams);
    }

    @Override
    public void onEventData(int eventType, UserParams param) {
        MelraRiaLog.d(sTag, "onEventData>" + eventType + ">");
    }

    @Override
    public void onExitGame() {
        MelraRiaLog.d(sTag, "onExitGame");
    }
}
