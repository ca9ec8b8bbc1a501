/*
 * Holds one payment order, parsed from a JSON string by valueOf and read back through getters.
 * Apart from valueOf, nothing here changes the fields.
 */
package com.melraria.core.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 支付信息
 * </pre>
 */
public class PayParams {

    private String orderId;
    private String productName;
    private int amount;
    private String roleId;
    private int serverId;
    private String serverIp;
    private int serverPort;
    private String waresid;
    private String customInfo;
    // 指定支付渠道;不传为null
    private String sdkId;

    /**
     * Keys are read in order, as in UserParams.valueOf: the first missing or mistyped one stops
     * parsing and is only logged. sdkId is optional and stays null when absent.
     */
    public static PayParams valueOf(String json) {
        // The object is made before parsing, so a caller always gets one back. Fields that are
        // never reached keep their defaults, null for strings and 0 for ints.
        PayParams payParams = new PayParams();
        try {
            // A malformed string throws here, so every field stays at its default.
            JSONObject jsonObject = new JSONObject(json);
            payParams.orderId = jsonObject.getString("orderId");
            payParams.productName = jsonObject.getString("productName");
            // For example, if "amount" is "abc", getInt throws. orderId and productName are
            // already set, and every field from amount onward keeps its default.
            payParams.amount = jsonObject.getInt("amount");
            payParams.roleId = jsonObject.getString("roleId");
            payParams.serverId = jsonObject.getInt("serverId");
            payParams.serverIp = jsonObject.getString("serverIp");
            payParams.serverPort = jsonObject.getInt("serverPort");
            payParams.waresid = jsonObject.getString("waresid");
            payParams.customInfo = jsonObject.getString("customInfo");
            // Once has returns true, getString still throws if the value cannot be read as a
            // string, and the exception is caught and logged like the others.
            if (jsonObject.has("sdkId")) {
                payParams.sdkId = jsonObject.getString("sdkId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payParams;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }

    public String getRoleId() {
        return roleId;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public String getWaresid() {
        return waresid;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getSdkId() {
        return sdkId;
    }
}
