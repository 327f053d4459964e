/*
 * Checks the MQAWWrapper bridge the game's scripts call, from the JSON text they pass to what
 * reached SdkManager and what came back through UnitySendMessage. The wrapper and SdkManager are
 * singletons shared by every test: each test initialises the bridge on a freshly built game, and
 * signOut clears the signed-in account and the paying flag so neither carries over. Results are
 * read from the logs through GameLog instead of from return values, except for getDataInfo and the
 * disk queries.
 */
package com.sy.sdk.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.RoleInfo;
import com.mqaw.sdk.entity.UserInfo;
import com.sy.sdk.GameLog;
import com.sy.sdk.MQAWActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

/** Jobs 8 to 17: the bridge the game's scripts call, as MQAWActivity's Plugins builds it. */
@RunWith(RobolectricTestRunner.class)
public class MQAWWrapperTest
{
    /**
     * A complete role; badOrdersFailBeforeTheSdk shows that dropping any field makes pay fail to
     * parse.
     */
    private static final String ROLE = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r9\","
            + "\"roleName\":\"Hero\",\"roleLevel\":\"12\",\"roleVipLevel\":\"2\"}";
    /**
     * amount is a string holding a number, productCount a JSON integer, and the role is nested
     * under roleInfo.
     */
    private static final String ORDER = "{\"amount\":\"6.00\",\"orderNo\":\"o-42\",\"productId\":\"gem60\","
            + "\"productName\":\"60 gems\",\"productCount\":1,\"extend\":\"x\",\"roleInfo\":" + ROLE + "}";

    private MQAWActivity game;
    private MQAWWrapper bridge;

    @Before
    public void startGame()
    {
        game = Robolectric.buildActivity(MQAWActivity.class).setup().get();
        bridge = MQAWWrapper.getInstance();
        bridge.init();
    }

    @After
    public void signOut()
    {
        // SdkManager is a singleton, so without this reset an account or the paying flag set in
        // one test would still be set in the next.
        SdkManager.getInstance().signIn(null);
        SdkManager.getInstance().setPaying(false);
    }

    private boolean sdkGot(String call)
    {
        // Matches by prefix against every SDK call logged so far in this test.
        return GameLog.sdk().stream().anyMatch(msg -> msg.startsWith(call));
    }

    @Test
    public void loginAndLogout() throws Exception
    {
        // The bridge's init sends OnInitSuccess with an empty payload.
        assertEquals("", GameLog.unity("OnInitSuccess"));
        bridge.login();
        // The failure text is the SDK's own message, passed through unchanged.
        assertEquals("no account signed in", GameLog.unity("OnLoginFailed"));

        UserInfo account = new UserInfo();
        account.userId = "u1";
        account.userName = "Ann";
        account.timestamp = 1700000000L;
        account.token = "t0k";
        SdkManager.getInstance().signIn(account);
        bridge.login();
        // The signed-in account comes back as a JSON object; the timestamp stays a number,
        // 1700000000 in and the same long out.
        JSONObject user = new JSONObject(GameLog.unity("OnLoginSuccess"));
        assertEquals("u1", user.getString("userId"));
        assertEquals("Ann", user.getString("userName"));
        assertEquals(1700000000L, user.getLong("timestamp"));
        assertEquals("t0k", user.getString("token"));

        bridge.logout();
        assertEquals("", GameLog.unity("OnLogoutSuccess"));
    }

    @Test
    public void payIsUnpaidUntilTheSdkPays()
    {
        bridge.pay(ORDER);
        // The SDK's failure text carries the order number, so orderNo is what the SDK gets as its
        // CP order ID.
        assertEquals("unpaid o-42", GameLog.unity("OnPaymentFailed"));
        assertNull(GameLog.unity("OnPaymentCompleted"));

        SdkManager.getInstance().setPaying(true);
        bridge.pay(ORDER);
        // Success sends an empty payload, not the SDK's "paid o-42" text.
        assertEquals("", GameLog.unity("OnPaymentCompleted"));
    }

    @Test
    public void badOrdersFailBeforeTheSdk() throws Exception
    {
        bridge.pay(ORDER.replace("\"6.00\"", "\"six\""));
        // "six" cannot be parsed as an amount, so pay fails before anything is sent to the SDK.
        assertTrue(GameLog.unity("OnPaymentFailed").startsWith("pay amount parse error"));

        JSONObject order = new JSONObject(ORDER);
        order.getJSONObject("roleInfo").remove("roleVipLevel");
        bridge.pay(order.toString());
        assertTrue(GameLog.unity("OnPaymentFailed").startsWith("pay json parse error"));

        bridge.pay("not json");
        assertTrue(GameLog.unity("OnPaymentFailed").startsWith("pay json parse error"));
        // None of the three bad orders reached the SDK's pay.
        assertFalse(sdkGot("pay"));
    }

    @Test
    public void reportGameInfoMapsEventTypes()
    {
        // Types 1 to 4 are sent, then an empty string and an event with no roleInfo.
        for (int type = 1; type <= 4; type++)
        {
            bridge.reportGameInfo("{\"eventType\":" + type + ",\"roleInfo\":" + ROLE + "}");
        }
        bridge.reportGameInfo("");
        bridge.reportGameInfo("{\"eventType\":1}");
        // The role as RoleInfo's toString writes it from ROLE: serverId s1, serverName One, roleId
        // r9, roleName Hero, level 12, vip 2.
        String role = " server s1 (One) role r9 (Hero) level 12 vip 2";
        // The last three SDK calls are types 1, 2 and 3, mapped to ENTER_SERVER, CREATE_ROLE and
        // LEVEL_UP. So type 4, the empty string and the missing role sent nothing after them.
        assertEquals(Arrays.asList("setGameRoleInfo " + RoleInfo.ENTER_SERVER + role,
                "setGameRoleInfo " + RoleInfo.CREATE_ROLE + role, "setGameRoleInfo " + RoleInfo.LEVEL_UP + role),
                GameLog.lastSdk(3));
    }

    @Test
    public void customEventsUserCentreAndExit()
    {
        bridge.reportBDCustomEvent("", "label");
        bridge.reportBDCustomEvent("level_clear", "");
        // An empty event id or an empty label sends no event.
        assertFalse(sdkGot("onEvent"));
        bridge.reportBDCustomEvent("level_clear", "stage 3");
        bridge.enterUserCenter("{}");
        bridge.exit();
        // Opening the user centre with "{}" and exiting each reach the SDK once, in call order.
        assertEquals(Arrays.asList("onEvent level_clear stage 3", "openUserManagementCenter", "exit"),
                GameLog.lastSdk(3));
        assertTrue(game.isFinishing());
    }

    @Test
    public void dataInfoAndDiskSpace() throws Exception
    {
        JSONObject ids = new JSONObject(bridge.getDataInfo());
        // getDataInfo answers a JSON object holding appId and channelId.
        assertEquals("your-app-id", ids.getString("appId"));
        assertEquals("your-channel-id", ids.getString("channelId"));

        // Registers 1000 blocks in all, 300 free and 200 available for the data directory, with
        // Robolectric's 4096-byte block.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200);
        assertEquals(1000L * 4096, bridge.getTotalDiskSpace());
        // Available space uses the 200 available blocks, not the 300 free ones: 200 × 4096 =
        // 819200 bytes, while the total is 1000 × 4096 = 4096000.
        assertEquals(200L * 4096, bridge.getAvailableDiskSpace());
    }
}
