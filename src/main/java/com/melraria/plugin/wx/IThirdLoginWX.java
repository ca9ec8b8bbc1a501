/*
 * WeChat-specific callbacks: route an incoming intent to an event handler, and receive a response.
 */
package com.melraria.plugin.wx;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public interface IThirdLoginWX
{
    void handleIntent(Intent intent, IWXAPIEventHandler listener);

    void onResp(BaseResp resp);
}
