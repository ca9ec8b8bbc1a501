package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Stand-in for the WeChat SDK's factory. Its API asks the package manager for WeChat's app;
 * sendReq starts WeChat's screen with the request when it is installed. WeChat's answer comes back
 * to the app's WXEntryActivity as an intent whose extras hold a SendAuth.Resp ("wx_type" 1 and the
 * "wx_" fields); handleIntent hands that to the handler's onResp.
 */
public class WXAPIFactory {
    private static final String TAG = "WXAPI";
    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final String ACTION_AUTH = "com.tencent.mm.action.AUTH";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean detached;

            @Override
            public boolean registerApp(String id) {
                Log.i(TAG, "registerApp " + id);
                return !detached;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (detached || !isWXAppInstalled()) {
                    return false;
                }
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(ACTION_AUTH).setPackage(WX_PACKAGE)
                        .putExtra("wx_app_id", appId).putExtra("wx_caller", context.getPackageName())
                        .putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (detached || intent == null || intent.getIntExtra("wx_type", 0) != SendAuth.TYPE) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.fromBundle(intent.getExtras());
                handler.onResp(resp);
                return true;
            }

            @Override
            public void detach() {
                detached = true;
            }
        };
    }
}
