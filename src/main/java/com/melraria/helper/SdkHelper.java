/*
 * Static entry points for the game to start the SDK, sign in and out, pay, submit role data and
 * call extension functions. Each one forwards to U7UserHelper or MelraRiaUserPay with no change
 * apart from parsing.
 */
package com.melraria.helper;

import com.melraria.core.MelraRiaProxy;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.core.data.PayParams;
import com.melraria.core.impl.MelraRiaUserPay;
import com.melraria.util.MelraRiaLog;

import org.json.JSONObject;

public class SdkHelper {


    private static final String sTag = "SdkHelper";

    /**
     * Reports config and device fields as JSON through onInitSuccess. Any Throwable, including one
     * from a MelraRiaConfig getter, is logged and reported through onInitFail with
     * MelraRiaConfig.getJson() instead.
     */
    public static void InitInfo() {
        try {
            JSONObject result = new JSONObject();
            result.put("channel_id", MelraRiaConfig.getChannelId());
            result.put("game_id", MelraRiaConfig.getGameId());
            result.put("pack_name", MelraRiaConfig.getPackageName());
            result.put("app_version", MelraRiaConfig.getAppVersion());
            result.put("android_id", MelraRiaConfig.getAndroidId());
            result.put("device_id", MelraRiaConfig.getDeviceId());
            result.put("os_version", MelraRiaConfig.getOsVersion());

            MelraRiaProxy.onInitSuccess(result.toString());
        } catch (Throwable he) {
            MelraRiaLog.e(sTag, "initInfo", he);
            MelraRiaProxy.onInitFail(MelraRiaConfig.getJson());
        }
    }


    //登录
    public static void Login() {
        U7UserHelper.login();
    }

    //退出登录
    public static void LoginOut() {
        U7UserHelper.logout();
    }

    //充值
    public static void Pay(String data) {
        // data is parsed by PayParams.valueOf before the payment starts.
        MelraRiaUserPay.getInstance().pay(PayParams.valueOf(data));
    }

    //提交游戏角色信息
    public static void SubmitData(int type, String data) {
        U7UserHelper.doEventData(type, data);
    }

    //扩展接口
    public static void ExtFunc(int type, String jsonStr) {
        U7UserHelper.extFunc(type, jsonStr);
    }
}
