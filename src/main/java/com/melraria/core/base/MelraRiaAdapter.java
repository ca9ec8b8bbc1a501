package com.melraria.core.base;

import com.melraria.core.U7Code;

/**
 * <pre>
 *     desc   : SDK 适配器
 * </pre>
 */
public abstract class MelraRiaAdapter implements MelraRiaListener {

    /**
     * Routes codes as follows: 1 goes to init success, 2 to init fail and 11 to switch-login
     * success. Codes 3 and 9 are dropped, and every other code goes to onResult2.
     */
    @Override
    public void onResult(int resultCode, String resultMessage) {
        if (resultCode == U7Code.SDK_INIT_SUCCESS) {
            // Each branch passes the code and message on unchanged.
            onSdkInitSuccess(resultCode, resultMessage);

        } else if (resultCode == U7Code.SDK_INIT_FAIL) {
            onSdkInitFail(resultCode, resultMessage);

        } else if (resultCode == U7Code.SDK_SWITCHLOGIN_SUC) {
            onSdkSwitchLoginSuccess(resultCode, resultMessage);

        } else if (resultCode != U7Code.SDK_LOGIN_SUCCESS
                && resultCode != U7Code.SDK_LOGIN_OUT) {
            // 返回码 3 和 9 不转发
            onResult2(resultCode, resultMessage);
        }
    }

    /**
     * SDK 初始化成功回调
     *
     * @param resultCode    - 返回码
     * @param resultMessage - 返回结果
     */
    protected abstract void onSdkInitSuccess(final int resultCode, final String resultMessage);

    /**
     * SDK 初始化失败回调
     *
     * @param resultCode    - 返回码
     * @param resultMessage - 返回结果
     */
    protected abstract void onSdkInitFail(final int resultCode, final String resultMessage);

    /**
     * SDK 切换帐号登录成功
     *
     * @param resultCode    - 返回码
     * @param resultMessage - 返回结果
     */
    protected abstract void onSdkSwitchLoginSuccess(int resultCode, String resultMessage);

    /**
     * 其他结果回调
     *
     * @param resultCode    - 返回码
     * @param resultMessage - 返回结果
     */
    protected abstract void onResult2(int resultCode, String resultMessage);

}
