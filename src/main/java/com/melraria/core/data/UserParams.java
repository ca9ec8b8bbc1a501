/*
 * Holds a player's role and server details, filled from a JSON string by valueOf. Every key except
 * areaId is read with a strict getter in a fixed order, and areaId is read only when present,
 * otherwise staying 0.
 */
package com.melraria.core.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 用户信息
 * </pre>
 */
public class UserParams {

    public String createTime;
    public String guild;
    public int money;
    public String roleId;
    public int roleLevel;
    public String roleName;
    public int serverId;
    public String serverIp;
    public String serverName;
    public int serverPort;
    public String upLevelTime;
    public String vip;

    // 区服;不传默认是0
    public int areaId = 0;

    /**
     * Never returns null. A missing or mistyped required key throws JSONException, which is logged
     * and swallowed. Fields read before that key keep their values, and the rest stay null or 0.
     * Example: JSON lacking money fills roleId through serverName but leaves money, vip, guild and
     * both times unset and areaId 0.
     */
    public static UserParams valueOf(String json) {
        UserParams userParams = new UserParams();
        try {
            JSONObject jsonObject = new JSONObject(json);
            userParams.roleId = jsonObject.getString("roleId");
            userParams.roleName = jsonObject.getString("roleName");
            // getInt also accepts numeric strings such as "12".
            userParams.roleLevel = jsonObject.getInt("roleLevel");
            userParams.serverId = jsonObject.getInt("serverId");
            userParams.serverIp = jsonObject.getString("serverIp");
            userParams.serverPort = jsonObject.getInt("serverPort");
            userParams.serverName = jsonObject.getString("serverName");
            userParams.money = jsonObject.getInt("money");
            // The JSON keys roleVip and roleGuild fill the fields vip and guild.
            userParams.vip = jsonObject.getString("roleVip");
            userParams.guild = jsonObject.getString("roleGuild");
            userParams.createTime = jsonObject.getString("createTime");
            userParams.upLevelTime = jsonObject.getString("upLevelTime");
            if(jsonObject.has("areaId")){
                userParams.areaId = jsonObject.getInt("areaId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userParams;
    }
}
