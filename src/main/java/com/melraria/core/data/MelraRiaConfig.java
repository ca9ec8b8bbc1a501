/*
 * Holds process-wide platform settings in static fields, loaded once by u7Init from a JSON asset
 * file. u7Init keeps the context and the parsed JSON and caches the channel and game ids from it.
 * The getters for version, package name, device ids and config values read that context or JSON
 * directly, so u7Init must run first. The user id is separate state, set and read by its own pair
 * of methods.
 */
package com.melraria.core.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.melraria.util.AndroidDeviceId;
import com.melraria.util.MelraRiaLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : U7 平台配置信息
 * </pre>
 */
public class MelraRiaConfig {

    /**
     * Set by u7Init; the version, package name and device id getters all read it, so calling them
     * earlier throws.
     */
    private static Context mContext;

    /**
     * Guards u7Init so it runs only once per process.
     */
    private static boolean isInit = false;

    private static final String sTag = "MelraRiaConfig";
    /**
     * Asset name of the JSON config that u7Init reads.
     */
    private static final String CONFIG_FILE_NAME = "melraria_config";
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /**
     * Parsed config; null until u7Init parses successfully, and the get* lookups call it without a
     * null check.
     */
    private static JSONObject jsonObject;

    /**
     * Only set through setUserId; not loaded from the config file.
     */
    private static String userId;
    // 渠道ID
    private static String channelId;
    // 平台ID
    private static String gameId;

    /**
     * Second and later calls only log and return. The asset is read into one buffer, parsed, and
     * channel_id and game_id are cached; a missing key gives optString's default instead of an
     * exception.
     */
    public static void u7Init(Context context) {
        if (isInit) {
            MelraRiaLog.i(sTag, "已经初始化过!!!");
            return;
        }

        try {
            // Set before any I/O, so the flag stays true even when the read or parse below throws
            // and later calls do not retry.
            isInit = true;
            mContext = context;

            InputStream inputStream = context.getAssets().open(CONFIG_FILE_NAME);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Bytes are decoded with the platform default charset.
            String json = new String(buffer);
            jsonObject = new JSONObject(json);

            // 获取渠道ID
            channelId = jsonObject.optString("channel_id");
            // 获取平台ID
            gameId = jsonObject.optString("game_id");
        } catch (IOException | JSONException e) {
            // Both I/O and JSON errors are logged and swallowed; jsonObject, channelId and gameId
            // are then left null.
            e.printStackTrace();
            MelraRiaLog.e(sTag, "初始化配置异常!!!", e);
        }
    }

    /**
     * Loads key/value pairs from the named asset; if it cannot be opened, returns properties
     * holding only plugins_login_pay set to the default plugin class name.
     */
    private static Properties getAssetsProperties(Activity context, String fileName) {
        Properties properties = new Properties();

        try {
            properties.load(new InputStreamReader(context.getAssets().open(fileName)));
        } catch (IOException e) {
            MelraRiaLog.e(sTag, fileName + "文件不存在！！！！");
            MelraRiaLog.i(sTag, "默认使用：com.melraria.plugin.MeUserPaySdk");
            properties.setProperty("plugins_login_pay", "com.melraria.plugin.MeUserPaySdk");
        }

        return properties;
    }

    public static String getChannelId() {
        return channelId;
    }

    /**
     * Reads versionName of this app's own package, returning an empty string if the lookup throws.
     */
    public static String getAppVersion() {
        PackageManager manager = mContext.getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Returns null if the lookup throws, unlike getAppVersion, which falls back to an empty
     * string.
     */
    public static String getPackageName() {
        PackageManager manager = mContext.getPackageManager();
        String name = null;
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            name = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * An absent key gives optString's default rather than an exception.
     */
    public static String getStr(String key) {
        return jsonObject.optString(key);
    }

    public static String getStr(String key, String defaultStr) {
        return jsonObject.optString(key, defaultStr);
    }

    public static int getInt(String key, int defaultInt) {
        return jsonObject.optInt(key, defaultInt);
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        return jsonObject.optBoolean(key, defaultBoolean);
    }

    /**
     * Returns null when the key is absent or its value is not an array.
     */
    public static JSONArray getPlugins() {
        try {
            return jsonObject.getJSONArray("plugins");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONArray getApplications() {
        try {
            return jsonObject.getJSONArray("applications");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The only config lookup that tolerates a failed load, giving an empty string when jsonObject
     * is null.
     */
    public static String getJson() {
        return jsonObject != null ? jsonObject.toString() : "";
    }

    public static String getExt() {
        return "";
    }

    public static String getGameId() {
        return gameId;
    }

    /**
     * Reads the Android ID through the OAID library's DeviceIdentifier helper, using the context
     * stored by u7Init.
     */
    public static String getAndroidId() {
        return DeviceIdentifier.getAndroidID(mContext);
    }

    public static String getDeviceId() {
        // 不支持 OAID 时回退到 Android 设备ID
        if (!DeviceID.supportedOAID(mContext)) {
            MelraRiaLog.w(sTag, "is not support oaid");
            return AndroidDeviceId.getDeviceId(mContext);
        }
        return DeviceIdentifier.getOAID(mContext);
    }

    public static String getOsVersion() {
        // Needs no context, so it works before u7Init.
        return Build.VERSION.RELEASE;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Process-wide; each call replaces the previous id.
     */
    public static void setUserId(String uid) {
        userId = uid;
    }
}
