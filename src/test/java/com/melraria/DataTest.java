/*
 * Plain unit tests of the SDK's data types. They check how MelraRiaAdapter routes result codes,
 * what MelraRiaParams builds from Properties, what the MelraRiaConfig getters read from the config
 * asset and their defaults, and how UserParams and PayParams parse JSON.
 */
package com.melraria;

import com.melraria.core.base.MelraRiaAdapter;
import com.melraria.core.data.MelraRiaConfig;
import com.melraria.core.data.MelraRiaParams;
import com.melraria.core.data.PayParams;
import com.melraria.core.data.UserParams;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class DataTest extends SdkTestBase {

    @Test
    public void adapterRoutesInitSwitchLoginAndOtherResults() {
        final List<String> routed = new ArrayList<>();
        MelraRiaAdapter adapter = new MelraRiaAdapter() {
            @Override
            protected void onSdkInitSuccess(int resultCode, String resultMessage) {
                routed.add("initSuccess " + resultCode + " " + resultMessage);
            }

            @Override
            protected void onSdkInitFail(int resultCode, String resultMessage) {
                routed.add("initFail " + resultCode + " " + resultMessage);
            }

            @Override
            protected void onSdkSwitchLoginSuccess(int resultCode, String resultMessage) {
                routed.add("switch " + resultCode + " " + resultMessage);
            }

            @Override
            protected void onResult2(int resultCode, String resultMessage) {
                routed.add("other " + resultCode + " " + resultMessage);
            }

            @Override
            public void onResultToken(String token) {
            }
        };
        // Code 1 goes to init success, 2 to init fail and 11 to switch login. Codes 3 and 9 reach
        // no handler, while 4 and 10101 go to onResult2.
        for (int code : new int[]{1, 2, 3, 4, 9, 11, 10101}) {
            adapter.onResult(code, "m" + code);
        }
        assertEquals(Arrays.asList("initSuccess 1 m1", "initFail 2 m2", "other 4 m4", "switch 11 m11", "other 10101 m10101"), routed);
    }

    /**
     * Takes keys and values in turn, so the argument count must be even.
     */
    private static MelraRiaParams params(String... keyValues) {
        Properties prop = new Properties();
        for (int i = 0; i < keyValues.length; i += 2) {
            prop.setProperty(keyValues[i], keyValues[i + 1]);
        }
        return new MelraRiaParams(prop);
    }

    @Test
    public void sdkParamsBuildTheParamJsonAndUrls() {
        MelraRiaParams params = params("u7_channel", "5", "u7_platform", "android", "u7_pack_id", "7",
                "u7_login_url", "http://localhost/login", "u7_order_url", "http://localhost/order",
                "u7_notify_url", "http://localhost/notify", "u7_debug_mode", "TRUE");
        // channel and packId come out as numbers and the platform as platformStr.
        assertEquals("{\"channel\":5,\"platformStr\":\"android\",\"packId\":7}", params.getSdkParamJson());
        // The login URL appends channelId and then the given suffix exactly as passed.
        assertEquals("http://localhost/login?channelId=5&s=ab", params.getU7LoginUrl("&s=ab"));
        PayParams order = PayParams.valueOf("{\"orderId\":\"o1\",\"productName\":\"Gem\",\"amount\":600,\"roleId\":\"r1\","
                + "\"serverId\":3,\"serverIp\":\"localhost\",\"serverPort\":9000,\"waresid\":\"w\",\"customInfo\":\"c\"}");
        // The extend value "amount=600#produceName=Gem" is URL-encoded after the server fields.
        assertEquals("http://localhost/order?channel=5&player_id=r1&server_ip=localhost&server_port=9000&server_id=3"
                + "&extend=amount%3D600%23produceName%3DGem", params.getU7OrderUrl(order));
        assertEquals("http://localhost/notify", params.getU7NotifyUrl("o1"));
        // The debug flag "TRUE" counts as true.
        assertTrue(params.isDebugMode());
    }

    @Test
    public void channelFallsBackToThePropertyUnlessOneIsSet() {
        MelraRiaParams params = params("u7_channel", "5");
        // A set channel wins over the property, and -999 falls back to the property value 5.
        params.setChannelId(9);
        assertEquals(9, params.getChannelId());
        params.setChannelId(-999);
        assertEquals(5, params.getChannelId());

        // Without properties the channel is 0, debug is off and the JSON has no platformStr. A
        // non-numeric channel throws when it is read.
        MelraRiaParams empty = params();
        assertEquals(0, empty.getChannelId());
        assertFalse(empty.isDebugMode());
        assertEquals("{\"channel\":0,\"packId\":0}", empty.getSdkParamJson());
        assertThrows(NumberFormatException.class, () -> params("u7_channel", "x").getChannelId());
    }

    @Test
    public void configGettersReadTheAssetWithDefaultsWhenAbsent() {
        assertEquals("1001", MelraRiaConfig.getChannelId());
        assertEquals("2001", MelraRiaConfig.getGameId());
        assertEquals("2001", MelraRiaConfig.getStr("game_id"));
        assertEquals(2001, MelraRiaConfig.getInt("game_id", 0));
        // A missing key gives "" or the given default, getBoolean returns its default, and
        // getApplications is null.
        assertEquals("", MelraRiaConfig.getStr("bugly_appid"));
        assertEquals("d", MelraRiaConfig.getStr("bugly_appid", "d"));
        assertEquals(7, MelraRiaConfig.getInt("retry", 7));
        assertTrue(MelraRiaConfig.getBoolean("bugly_debug", true));
        assertEquals(9, MelraRiaConfig.getPlugins().length());
        assertNull(MelraRiaConfig.getApplications());
        assertEquals("com.renrabex.roguelike", MelraRiaConfig.getPackageName());
        assertEquals("1.1003.14", MelraRiaConfig.getAppVersion());
    }

    @Test
    public void roleDataParsesUntilTheFirstMissingKey() {
        // A role with every key fills all fields through areaId.
        UserParams full = UserParams.valueOf("{\"roleId\":\"r1\",\"roleName\":\"n\",\"roleLevel\":5,\"serverId\":3,"
                + "\"serverIp\":\"localhost\",\"serverPort\":9000,\"serverName\":\"s\",\"money\":10,\"roleVip\":\"v2\","
                + "\"roleGuild\":\"g\",\"createTime\":\"t0\",\"upLevelTime\":\"t1\",\"areaId\":4}");
        assertEquals("v2", full.vip);
        assertEquals("g", full.guild);
        assertEquals(4, full.areaId);

        // Parsing stops at the first missing key: roleLevel is absent, so serverId and areaId stay
        // 0 even though the JSON has them.
        UserParams partial = UserParams.valueOf("{\"roleId\":\"r1\",\"roleName\":\"n\",\"serverId\":3,\"areaId\":4}");
        assertEquals("n", partial.roleName);
        assertEquals(0, partial.serverId);
        assertEquals(0, partial.areaId);
    }

    @Test
    public void orderParsesInTheSameWayWithAnOptionalSdkId() {
        String order = "{\"orderId\":\"o1\",\"productName\":\"Gem\",\"amount\":600,\"roleId\":\"r1\",\"serverId\":3,"
                + "\"serverIp\":\"localhost\",\"serverPort\":9000,\"waresid\":\"w\",\"customInfo\":\"c\"";
        // sdkId is optional and is null when absent.
        assertNull(PayParams.valueOf(order + "}").getSdkId());
        assertEquals("c", PayParams.valueOf(order + "}").getCustomInfo());
        assertEquals("other", PayParams.valueOf(order + ",\"sdkId\":\"other\"}").getSdkId());

        // productName is missing, so parsing stops and amount stays 0; orderId was read before
        // that point.
        PayParams partial = PayParams.valueOf("{\"orderId\":\"o1\",\"amount\":600}");
        assertEquals("o1", partial.getOrderId());
        assertEquals(0, partial.getAmount());
    }
}
