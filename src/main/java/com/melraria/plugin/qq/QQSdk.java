/*
 * Implements QQ third-party login. login() lazily builds the Tencent API and starts authorization
 * with scope and QR-code options, handing the SDK the shared mUiListener. Activity results for two
 * request codes are forwarded to that listener. On success it stores the token and openid on the
 * API, reports THIRD_LOGIN_QQ_SUCCESS and requests the profile, which is reported separately under
 * THIRD_LOGIN_QQ_USER_INFO. u7Init must run first with an Activity, since login casts the stored
 * context.
 */
package com.melraria.plugin.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.ActivityAdapter;
import com.melraria.core.base.IComponent;
import com.melraria.core.base.IThirdLogin;
import com.melraria.util.MelraRiaLog;

import java.util.HashMap;

import org.json.JSONObject;

public class QQSdk implements IComponent, IThirdLogin
{
    private static final String TAG = QQSdk.class.getSimpleName();

    /**
     * Created by checkApi and shared by login, logout, mUiListener and getUserInfo; it stays null
     * until the first login or logout.
     */
    private Tencent mTencentApi;
    /**
     * Set by u7Init; login casts it to Activity, so it must be one.
     */
    private Context mContext;

    @Override
    public void u7Init(Context activity)
    {
        this.mContext = activity;
        MelraRiaLog.i(TAG, "QQSdk init...");
    }

    /**
     * The null guard creates the API and registers the activity-result listener once, so repeated
     * logins don't add listeners that would forward each result several times.
     */
    private void checkApi()
    {
        if (mTencentApi == null)
        {
            mTencentApi = Tencent.createInstance("YOUR_QQ_APP_ID",
                    MelraRiaProxy.getApplicationContext());
            MelraRiaProxy.addActivityListener(new ActivityAdapter()
            {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data)
                {
                    // forward QQ login results to the login listener
                    if (requestCode == 11101
                            || requestCode == 10102)
                    {
                        // Other request codes are ignored, so results of unrelated activities
                        // never reach mUiListener.
                        Tencent.onActivityResultData(requestCode, resultCode, data, mUiListener);
                    }
                }
            });
            Tencent.setIsPermissionGranted(true);
        }
    }

    private final IUiListener mUiListener = new IUiListener()
    {
        @Override
        public void onComplete(Object o)
        {
            try
            {
                // A payload that isn't a JSONObject throws here, and the catch only logs it, so no
                // result is sent; missing keys give empty strings from optString.
                JSONObject json = (JSONObject) o;
                MelraRiaLog.i(TAG, "获取到 qq token");
                String openId = json.optString("openid");
                String accessToken = json.optString("access_token");
                String expires = json.optString("expires_in");
                //设置 access_token 和 openid
                mTencentApi.setAccessToken(accessToken, expires);
                // Both values must be set before getUserInfo reads mTencentApi.getQQToken() below.
                mTencentApi.setOpenId(openId);

                //此代码 登录成功后 获取用户信息
                getUserInfo(json);
                // The success payload is the SDK's token JSON; the profile comes separately
                // through getUserInfo's listener.
                MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_QQ_SUCCESS, json.toString());
            } catch (Throwable e)
            {
                MelraRiaLog.e(TAG, "error", e);
            }
        }

        @Override
        public void onError(UiError uiError)
        {
            MelraRiaLog.e(TAG, "onError: " + uiError.toString());
            MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_QQ_CANCEL, uiError.toString());
        }

        @Override
        public void onCancel()
        {
            MelraRiaLog.i(TAG, "onCancel");
            MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_QQ_CANCEL, "");
        }

        @Override
        public void onWarning(int i)
        {
            MelraRiaLog.w(TAG, "onWarning:" + i);
        }
    };

    @Override
    public void login()
    {
        checkApi();
        Activity ctx = (Activity) mContext;
        // A missing QQ app is only logged; login still proceeds with the same parameters.
        if (!mTencentApi.isSupportSSOLogin(ctx))
        {
            MelraRiaLog.w(TAG, "QQ没安装!!!!");
        }
        MelraRiaLog.i(TAG, "isSessionValid():" + mTencentApi.isSessionValid() + ">>isQQInstalled():" + mTencentApi.isQQInstalled(ctx));
        HashMap<String, Object> params = new HashMap<>();
        // Only SENSOR_LANDSCAPE sets the restore flag; a fixed SCREEN_ORIENTATION_LANDSCAPE does
        // not.
        if (ctx.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            params.put(Constants.KEY_RESTORE_LANDSCAPE, true);
        }
        params.put(Constants.KEY_SCOPE, "all");    // 设置授权
        params.put(Constants.KEY_QRCODE, true);
        params.put(Constants.KEY_ENABLE_SHOW_DOWNLOAD_URL, true);
        mTencentApi.login(ctx, mUiListener, params);
    }

    @Override
    public void logout()
    {
        // Running checkApi here means a logout before any login still creates the API and
        // registers the listener.
        checkApi();
        mTencentApi.logout(mContext);
    }

    /**
     * Copies openid and access_token from tokenJson into the profile JSON, so the receiver gets
     * identity and profile in one object.
     */
    private void getUserInfo(final JSONObject tokenJson)
    {
        UserInfo userInfo = new UserInfo(mContext, mTencentApi.getQQToken());
        userInfo.getUserInfo(new IUiListener()
        {
            @Override
            public void onComplete(Object object)
            {
                try
                {
                    JSONObject json = (JSONObject) object;
                    MelraRiaLog.i(TAG, "获取到 UserInfo = " + json.toString());
                    json.putOpt("openid", tokenJson.optString("openid"));
                    json.putOpt("access_token", tokenJson.optString("access_token"));
                    MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_QQ_USER_INFO, json.toString());
                } catch (Throwable e)
                {
                    MelraRiaLog.e(TAG, "error", e);
                }
            }

            @Override
            public void onError(UiError e)
            {
                MelraRiaLog.e(TAG, "#getUserInfo#qq获取用户信息失败  " + e.toString());
                // A failure reports an empty payload, while a cancel here is only logged.
                MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_QQ_FAIL, "");
            }

            @Override
            public void onCancel()
            {
                MelraRiaLog.i(TAG, "#getUserInfo#onCancel");
            }

            @Override
            public void onWarning(int i)
            {
                MelraRiaLog.i(TAG, "onWarning" + i);
            }
        });
    }
}
