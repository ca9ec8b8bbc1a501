package com.tencent.mm.opensdk.diffdev;

/**
 * Stand-in for the WeChat SDK's QR-code sign-in listener.
 */
public interface OAuthListener {
    void onAuthGotQrcode(String qrcodeUrl, byte[] imageData);

    void onQrcodeScanned();

    void onAuthFinish(OAuthErrCode errCode, String authCode);
}
