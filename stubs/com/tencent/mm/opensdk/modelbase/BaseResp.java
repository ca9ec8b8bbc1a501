package com.tencent.mm.opensdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's response, read back from the intent WeChat returns.
 */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errcode");
        errStr = bundle.getString("wx_errstr");
        transaction = bundle.getString("wx_transaction");
        openId = bundle.getString("wx_openid");
    }

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
