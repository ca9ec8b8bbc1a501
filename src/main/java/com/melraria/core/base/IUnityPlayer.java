package com.melraria.core.base;

/**
 * <pre>
 *     desc   : 发送消息到Unity
 * </pre>
 */
public interface IUnityPlayer {

    void UnitySendMessage(String objectName, String methodName, String message);

}
