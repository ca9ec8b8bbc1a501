package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for the QQ SDK's entry point. Login starts QQ's authorisation screen for result with
 * request code 11101 when QQ's app is installed, and answers onError when it is not (no QR-code
 * service here). QQ's answer comes back as an activity result: RESULT_OK with the JSON under
 * "response" completes, an "error_code" extra is an error, anything else a cancel.
 */
public class Tencent {
    private static final String TAG = "Tencent";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String ACTION_AUTH = "com.tencent.mobileqq.action.AUTH";
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The flag is only logged here, and nothing in this stub reads it.
     */
    public static void setIsPermissionGranted(boolean granted) {
        Log.i(TAG, "permission granted: " + granted);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupportSSOLogin(Activity activity) {
        return isQQInstalled(activity);
    }

    public int login(Activity activity, IUiListener listener, HashMap<String, Object> params) {
        // With QQ absent this stub reports an error, where the real SDK can fall back to a web
        // login page.
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ is not installed", "no QR-code service"));
            return -1;
        }
        Intent intent = new Intent(ACTION_AUTH).setPackage(QQ_PACKAGE)
                .putExtra("app_id", token.getAppId())
                .putExtra(Constants.KEY_SCOPE, String.valueOf(params.get(Constants.KEY_SCOPE)));
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /**
     * This stub ignores requestCode and always returns true, unlike the real SDK, which checks it
     * against its login request codes.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (data != null && data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1),
                    data.getStringExtra("error_msg"), data.getStringExtra("error_detail")));
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("response")) {
            try {
                listener.onComplete(new JSONObject(data.getStringExtra("response")));
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", e.getMessage()));
            }
        } else {
            listener.onCancel();
        }
        return true;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }
}
