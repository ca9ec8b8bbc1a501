package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's request: it writes its fields into the intent sent to WeChat.
 */
public abstract class BaseReq {

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
    }
}
