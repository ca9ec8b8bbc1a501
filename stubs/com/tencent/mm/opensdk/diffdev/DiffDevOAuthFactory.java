package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat SDK's QR-code sign-in factory: there is no QR-code service here, so
 * auth answers false.
 */
public class DiffDevOAuthFactory {

    public static IDiffDevOAuth getDiffDevOAuth() {
        return new IDiffDevOAuth() {
            @Override
            public boolean auth(String appId, String scope, String nonceStr, String timestamp, String signature, OAuthListener listener) {
                return false;
            }

            @Override
            public boolean stopAuth() {
                return true;
            }

            @Override
            public void removeAllListeners() {
            }

            @Override
            public void detach() {
            }
        };
    }
}
