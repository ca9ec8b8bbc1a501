/*
 * Builds the JSON envelope that every SDK result is wrapped in and delivers it to Unity through
 * the player captured by u7Init.
 */
package com.melraria.helper;

import android.content.Context;

import com.melraria.core.base.IUnityPlayer;
import com.melraria.util.MelraRiaLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MelraRiaUnityPlayer {

    private static IUnityPlayer unityPlayer;

    public static void u7Init(Context context){
        if (context instanceof IUnityPlayer) {
            unityPlayer = (IUnityPlayer) context;
        }
    }
    /**
     * 回调到Unity
     *
     * @param code
     * @param jsonData
     */
    public static void callbackToUnity(int code, String jsonData) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // Example: code 3 with {"a":1} gives {"code":3,"data":{"a":1}}. Text abc fails to
            // parse, so data becomes the string "abc". Null or empty data leaves out the data key.
            if (jsonData != null && !("".equalsIgnoreCase(jsonData))) {
                try{
                    JSONObject dataJson = new JSONObject(jsonData);
                    jsonObject.put("data", dataJson);
                }catch (Exception e) {
                    jsonObject.put("data", jsonData);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String message = jsonObject.toString();


        // Without an IUnityPlayer the message is dropped, but it is still logged.
        if (null != unityPlayer) {
            unityPlayer.UnitySendMessage("GameStage", "JavaCallBack", message);
        }
        MelraRiaLog.i("callbackToUnity:", message);
    }
}
