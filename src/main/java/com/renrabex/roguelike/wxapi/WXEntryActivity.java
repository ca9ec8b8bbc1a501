/*
 * Acts as the entry activity for WeChat callbacks, passing each incoming intent and each response
 * to whatever plugin PluginFactory runs under the "third_login_wx" key. Intents from onCreate and
 * onNewIntent go to the plugin's handleIntent along with this activity, and responses arriving in
 * onResp are forwarded before the activity closes itself.
 */
package com.renrabex.roguelike.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.melraria.core.PluginFactory;
import com.melraria.plugin.wx.IThirdLoginWX;
import com.melraria.util.MelraRiaLog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private static final String SDK_TYPE = "third_login_wx";


    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        PluginFactory.pluginRun(SDK_TYPE, plugin -> ((IThirdLoginWX) plugin).onResp(resp));
        // The activity closes only after the response has been handed to the plugin.
        checkFinish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MelraRiaLog.i(TAG, "onCreate");
        PluginFactory.pluginRun(SDK_TYPE, plugin -> ((IThirdLoginWX) plugin).handleIntent(getIntent(), this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent, not
        // the one that first started the activity.
        setIntent(intent);
        PluginFactory.pluginRun(SDK_TYPE, plugin -> ((IThirdLoginWX) plugin).handleIntent(intent, this));
    }

    public void checkFinish() {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (!isFinishing() && !isDestroyed()) {
                this.finish();
                // Zero for both animations closes the activity with no visible transition.
                this.overridePendingTransition(0, 0);
            }
        } else {
            if (!isFinishing()) {
                this.finish();
                this.overridePendingTransition(0, 0);
            }
        }
    }

}
