/*
 * Connects the Android activity to the SDK at startup. It records the context, connects Unity
 * messaging, routes every SDK result to Unity, and then initialises the proxy, the plugins and
 * each feature module in a fixed order. Until a preference flag is set, it shows the privacy
 * dialog at start and again on each resume. sdkInit separately reports a basic payload of config
 * values through MelraRiaProxy.onInitSuccess.
 */
package com.melraria.helper;

import android.app.Activity;
import android.content.Context;

import com.melraria.core.PluginFactory;
import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.ActivityAdapter;
import com.melraria.core.base.MelraRiaListener;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.core.impl.MelraRiaPhoto;
import com.melraria.core.impl.MelraRiaPush;
import com.melraria.core.impl.MelraRiaSpeech;
import com.melraria.core.impl.MelraRiaStat;
import com.melraria.core.impl.MelraRiaUserPay;
import com.melraria.ui.MelraRiaUI;
import com.melraria.util.SpUtil;
import com.melraria.util.MelraRiaLog;

import org.json.JSONObject;

public class MelraRiaInitHelper {


    private static Context mContext;

    public static void u7Init(final Activity context) {

        mContext = context;

        // Runs before the listener is registered, so callbackToUnity already has the Unity player
        // when results start to arrive.
        MelraRiaUnityPlayer.u7Init(context);

        MelraRiaProxy.melraRia().setSdkListener(new MelraRiaListener() {
            @Override
            public void onResult(int code, String msg) {
                MelraRiaUnityPlayer.callbackToUnity(code, msg) ; //回调结果到unity
            }

            @Override
            public void onResultToken(String token) {
                // The token is not passed on; callbackToUnity drops empty data, so Unity receives
                // only the SDK_LOGIN_TOKEN code.
                MelraRiaUnityPlayer.callbackToUnity(U7Code.SDK_LOGIN_TOKEN, "") ; //回调结果到unity
            }
        });

        MelraRiaProxy.melraRia().u7Init(context);
        PluginFactory.u7Init(context);  //初始化Plugin
        MelraRiaUserPay.getInstance().u7Init(context);
        MelraRiaStat.getInstance().u7Init(context);
        MelraRiaPush.getInstance().u7Init(context);
        MelraRiaSpeech.getInstance().u7Init(context);
        MelraRiaPhoto.getInstance().u7Init(context);
        ExtFuncHelper.getInstance().u7Init(context);

        //用户协议
        if (SpUtil.getSpInt(context, "yinsixieyi", 0) == 0) {
            MelraRiaUI.getInstance().showPrivacyShowDialog(context);
        }

        MelraRiaProxy.addActivityListener(new ActivityAdapter() {
            @Override
            public void onResume() {
                //用户协议
                if (SpUtil.getSpInt(context, "yinsixieyi", 0) == 0) {
                    MelraRiaUI.getInstance().showPrivacyShowDialog(context);
                }

                super.onResume();
            }
        });

    }


    public static Context getContext() {
        return mContext;
    }


    public static void sdkInit() {
        try {

            // android_id and google_aid are sent as empty strings here, unlike SdkHelper.InitInfo,
            // which reads device fields from MelraRiaConfig.
            JSONObject result = new JSONObject();
            result.put("android_id", "");
            result.put("google_aid", "");
            result.put("channel_id", MelraRiaConfig.getChannelId());
            result.put("game_id", MelraRiaConfig.getGameId());
            result.put("pack_name", MelraRiaConfig.getPackageName());
            result.put("app_version", MelraRiaConfig.getAppVersion());

            MelraRiaProxy.onInitSuccess(result.toString());

        } catch (Exception ex) {
            ex.printStackTrace();
            MelraRiaLog.e("U7SdkInitHelper", ex.getMessage());
        }
    }
}
