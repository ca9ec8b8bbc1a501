package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat SDK's QR-code sign-in.
 */
public interface IDiffDevOAuth {
    boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener);

    boolean stopAuth();

    void removeAllListeners();

    void detach();
}
