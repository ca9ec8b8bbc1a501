package com.dorvalor.plugin.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorvalor.plugin.core.manager.DorvalorManager;
import com.dorvalor.plugin.core.util.StringCodec;

/**
 * Takes a config broadcast on the package's own encoded action: the JSON under "config" becomes
 * the config, then it is fetched.
 */
public class ConfigReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = context.getPackageName();
        if (!StringCodec.encode(packageName + packageName).equals(intent.getAction())) {
            return;
        }
        String json = intent.getStringExtra("config");
        if (json != null) {
            DorvalorManager.getInstance().setConfigJson(json);
            DorvalorManager.getInstance().fetchConfig(context);
        }
    }
}
