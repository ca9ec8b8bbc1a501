/*
 * Implements WeChat third-party login around one IWXAPI created in u7Init. login() checks that
 * WeChat is installed and sends a SendAuth request. handleIntent passes incoming intents to the
 * given handler, and onResp turns an OK auth response into a JSON success result and a cancel or
 * denial into a cancel result. logout detaches and clears the API, and login rebuilds it. A
 * QR-code flow signs its parameters with getSign and saves the QR image it receives to a file.
 */
package com.melraria.plugin.wx;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melraria.core.MelraRiaProxy;
import com.melraria.core.U7Code;
import com.melraria.core.base.ActivityAdapter;
import com.melraria.core.base.IComponent;
import com.melraria.core.base.IThirdLogin;
import com.melraria.util.EncryptUtil;
import com.melraria.util.FileUtil;
import com.melraria.util.MelraRiaLog;

import java.io.File;

import org.json.JSONObject;

/**
 * WeChat login plugin. u7Init must run first, because login() needs its context and API.
 */
public class WXSdk implements IComponent, IThirdLogin, IThirdLoginWX
{
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String BASE_URL = "https://api.weixin.qq.com/sns";

    private static final String TAG = "WXSdk";
    /**
     * Null after logout; handleIntent then ignores intents until login recreates it.
     */
    private IWXAPI mIWXAPI;

    private Context mContext;
    /**
     * Holds the one active QR-code auth session; sendWxCodeAuthReq tears down any previous session
     * first.
     */
    private IDiffDevOAuth mDiffDevOAuth;

    @Override
    public void u7Init(Context activity)
    {
        this.mContext = activity;
        mIWXAPI = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        mIWXAPI.registerApp(APP_ID);
        MelraRiaLog.i(TAG, "WXSdk init...");

        MelraRiaProxy.addActivityListener(new ActivityAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    @Override
    public void handleIntent(Intent intent, IWXAPIEventHandler listener)
    {
        // Intents arriving before u7Init or after logout are dropped without a result.
        if (mIWXAPI != null)
        {
            mIWXAPI.handleIntent(intent, listener);
        }
    }

    @Override
    public void onResp(BaseResp resp)
    {
        MelraRiaLog.i(TAG, "errCode:" + resp.errCode + ",errStr:" + resp.errStr + ",openId:" + resp.openId + ",transaction:" + resp.transaction);
        // Only ERR_OK, ERR_USER_CANCEL and ERR_AUTH_DENIED report a result; any other code is only
        // logged above.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK)
        {
            try
            {
                // Assumes an auth response; any other response type throws, and the catch logs it
                // without reporting a result.
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                JSONObject json = new JSONObject();
                json.putOpt("code", sendResp.code);
                json.putOpt("state", sendResp.state);
                json.putOpt("lang", sendResp.lang);
                json.putOpt("country", sendResp.country);
                MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_WX_SUCCESS, json.toString());
            } catch (Throwable e)
            {
                MelraRiaLog.e(TAG, "", e);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                || resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED)
        {
            MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_WX_CANCEL, "");
        }
    }

    private void sendWxCodeAuthReq()
    {
        // Stopping, unlistening and detaching the old session keeps its listener from firing
        // alongside the new one.
        if (mDiffDevOAuth != null)
        {
            mDiffDevOAuth.stopAuth();
            mDiffDevOAuth.removeAllListeners();
            mDiffDevOAuth.detach();
            mDiffDevOAuth = null;
        }
        String nonceStr = "wxhz";
        // Seconds since the epoch as a string, e.g. 12345678 ms gives "12345"; the same value goes
        // to getSign and auth so the signature matches.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String sdk_ticket = "YOUR_WX_SDK_TICKET";

        String signature = getSign(nonceStr, sdk_ticket, timestamp);
        String scope = "snsapi_userinfo";
        MelraRiaLog.i(TAG, "scope:" + scope + ">nonceStr:" + nonceStr + ">timestamp:" + timestamp + ">signature:" + signature);
        mDiffDevOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
        boolean isAuth = mDiffDevOAuth.auth(APP_ID, scope, nonceStr, timestamp, signature, new OAuthListener()
        {
            @Override
            public void onQrcodeScanned()
            {
            }

            @Override
            public void onAuthFinish(OAuthErrCode oAuthErrCode, String authCode)
            {
                MelraRiaLog.i(TAG, "oAuthErrCode:" + oAuthErrCode + ">authCode:" + authCode);
                // Every case falls through to break, so the outcome is only logged and no result
                // is reported.
                switch (oAuthErrCode)
                {
                    case WechatAuth_Err_OK:
                    case WechatAuth_Err_Cancel:
                    case WechatAuth_Err_NormalErr:
                    case WechatAuth_Err_NetworkErr:
                    case WechatAuth_Err_JsonDecodeErr:
                    case WechatAuth_Err_Timeout:
                    case WechatAuth_Err_Auth_Stopped:
                    default:
                        break;
                }
            }

            @Override
            public void onAuthGotQrcode(String qrcodeUrl, byte[] imageData)
            {
                try
                {
                    // The QR image bytes are written to a file, whose path is logged only if it
                    // exists; any failure is printed, not reported.
                    File wxCodePath = FileUtil.saveWxCode2File(imageData);
                    if (FileUtil.isExist(wxCodePath))
                    {
                        MelraRiaLog.i(TAG, "wxCodePath:" + wxCodePath.getAbsolutePath());
                    }
                } catch (Throwable e)
                {
                    e.printStackTrace();
                }
            }
        });
        MelraRiaLog.i(TAG, "wx auth:" + isAuth);
    }

    private void sendAuthReq()
    {
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The boolean only says whether the request was handed off; the login outcome comes later
        // through onResp.
        boolean succeed = mIWXAPI.sendReq(req);
        MelraRiaLog.i(TAG, "login:" + succeed);
    }

    @Override
    public void login()
    {
        if (mIWXAPI == null)
        {
            // logout detached the last API, so a new one is registered.
            mIWXAPI = WXAPIFactory.createWXAPI(mContext, APP_ID, false);
            mIWXAPI.registerApp(APP_ID);
        }
        if (!mIWXAPI.isWXAppInstalled())
        {
            // Without WeChat the user sees a toast and the caller gets
            // THIRD_LOGIN_WX_NOT_APP_INSTALLED; no request is sent.
            Toast.makeText(mContext, "微信未安装", Toast.LENGTH_SHORT).show();
            MelraRiaProxy.onResult(U7Code.THIRD_LOGIN_WX_NOT_APP_INSTALLED, "");
            return;
        }
        sendAuthReq();
    }

    @Override
    public void logout()
    {
        // Only detaches the API, which the next login replaces; no result is reported.
        if (mIWXAPI != null)
        {
            mIWXAPI.detach();
            mIWXAPI = null;
        }
    }

    private void checkAccessTokenValid()
    {
    }

    private String buildCheckAccessTokenValidUrl(String access_token, String openid)
    {
        // Inserts both values unescaped, e.g. "a" and "b" give BASE_URL followed by
        // /auth?access_token=a&openid=b.
        return String.format("%s/auth?access_token=%s&openid=%s", BASE_URL, access_token, openid);
    }

    /**
     * Joins the four fields in alphabetical key order, e.g. "n", "t", "5" give
     * appid=<APP_ID>&noncestr=n&sdk_ticket=t&timestamp=5, then returns EncryptUtil's SHA-1 of it;
     * changing the keys or their order changes the signature.
     */
    private String getSign(String nonceStr, String sdk_ticket, String timeStamp)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("appid=").append(APP_ID);
        sb.append("&noncestr=").append(nonceStr);
        sb.append("&sdk_ticket=").append(sdk_ticket);
        sb.append("&timestamp=").append(timeStamp);
        return EncryptUtil.sha1(sb.toString());
    }

}
