/*
 * Wraps a Properties set of platform keys and adds per-session account, token, tpId and areaId
 * values that callers set. It builds a JSON string and login and order URLs from those properties.
 * Both URLs start from a configured base URL and carry the channel id, which comes from
 * setChannelId once it is called and otherwise from the u7_channel property. Integer and boolean
 * reads default to 0 and false when a key is absent.
 */
package com.melraria.core.data;

import android.net.Uri;

import com.melraria.util.MelraRiaLog;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : U7 平台参数配置信息，CP 需配置以下信息
 *     u7_debug_mode
 *     u7_channel
 *     u7_login_url
 *     u7_order_url
 *     u7_pack_id    //包ID
 *     u7_platform   //平台
 *     u7_notify_url
 *     </pre>
 */
public class MelraRiaParams {

    public static final String U7_DEBUG_MODE = "u7_debug_mode";
    public static final String U7_LOGIN_URL = "u7_login_url";
    public static final String U7_ORDER_URL = "u7_order_url";
    public static final String U7_NOTIFY_URL = "u7_notify_url";
    public static final String U7_CHANNEL = "u7_channel";
    public static final String U7_PACK_ID = "u7_pack_id";
    public static final String U7_PLATFORM = "u7_platform";

    /**
     * -999 marks "not set"; getChannelId then falls back to the u7_channel property.
     */
    private int channelId = -999;
    private String account;
    private String token;
    private String tpId;
    private String areaId;

    /**
     * True only when the property reads "true" ignoring case, as Boolean.parseBoolean decides.
     */
    public boolean isDebugMode() {
        return getBoolean(U7_DEBUG_MODE);
    }

    /**
     * Assigned only in the constructor; every get* lookup reads from it.
     */
    private Properties prop;

    public MelraRiaParams(Properties prop) {
        this.prop = prop;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setTpId(String tpId) {
        this.tpId = tpId;
    }

    public String getTpId() {
        return tpId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaId() {
        return areaId;
    }

    /**
     * Example: u7_channel=5, u7_platform=android, u7_pack_id=12 give
     * {"channel":5,"platformStr":"android","packId":12}. If u7_platform is absent, put with a null
     * value leaves platformStr out. A non-numeric channel or pack id throws NumberFormatException,
     * which this catch does not handle.
     */
    public String getSdkParamJson() {
        MelraRiaLog.i("MelraRiaParams", "getSdkParamJson");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel", getInt(U7_CHANNEL));
            jsonObject.put("platformStr", getStr(U7_PLATFORM));
            jsonObject.put("packId", getInt(U7_PACK_ID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The sign goes directly after the channel id with no separator, so it must carry its own
     * leading '&'. Example: base B, channel 3 and sign "&s=x" give "B?channelId=3&s=x".
     */
    public String getU7LoginUrl(String sign) {
        return String.format("%s?channelId=%s%s", getStr(U7_LOGIN_URL), getChannelId(), sign);
    }

    public String getU7OrderUrl(PayParams payParams) {

        // extend joins amount and product name with '#'. For example, 600 and Gem give
        // "amount=600#produceName=Gem", inserted URL-encoded.
        String buildProduce = "amount=" + payParams.getAmount()
                + "#produceName=" + payParams.getProductName();

        // Only extend is URL-encoded; the role id, server ip, port and id are inserted as they
        // are, so they must already be URL-safe.
        return String.format("%s?channel=%s&player_id=%s&server_ip=%s&server_port=%s&server_id=%s&extend=%s",
                getStr(U7_ORDER_URL),
                getChannelId(),
                payParams.getRoleId(),
                payParams.getServerIp(),
                payParams.getServerPort(),
                payParams.getServerId(),
                Uri.encode(buildProduce)
        );
    }

    /**
     * Returns the u7_notify_url property, or null when it is unset.
     */
    public String getU7NotifyUrl(String orderId) {
        return getStr(U7_NOTIFY_URL);
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * Example: with u7_channel=7 and no setChannelId call, this gives 7; after setChannelId(2) it
     * gives 2; setChannelId(-999) restores the property fallback.
     */
    public int getChannelId() {
        if (channelId != -999) {
            return channelId;
        } else return getInt(U7_CHANNEL);
    }

    public String getStr(String key) {
        return prop.getProperty(key);
    }

    public int getInt(String key) {
        // A missing key parses "0"; a present but non-numeric value throws NumberFormatException.
        return Integer.parseInt(prop.getProperty(key, "0"));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(prop.getProperty(key, "false"));
    }
}
