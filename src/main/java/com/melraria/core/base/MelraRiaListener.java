package com.melraria.core.base;

/**
 * <pre>
 *     desc   : SDK 结果回调
 * </pre>
 */
public interface MelraRiaListener {

    /**
     * @param code 同U7Code
     * @param msg  返回message
     */
    void onResult(int code, String msg);

    void onResultToken(String token);

}
