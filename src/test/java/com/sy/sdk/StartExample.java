/*
 * Walks through one start as a device would see it, printing each step and the log entries it
 * caused. It follows the manifest's launcher, agrees to the privacy prompt, starts whatever
 * activity the gate launched, then makes the bridge and Api calls the game's scripts make. show()
 * keeps a static index into ShadowLog, so each step prints only the UnitySendMessage and SDK
 * entries added since the one before. Nothing here asserts; a changed result shows up only in the
 * printed output.
 */
package com.sy.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.entity.UserInfo;
import com.sy.sdk.plugins.MQAWWrapper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches the manifest's launcher, the privacy prompt is agreed
 * to, and the game's scripts make their bridge calls. Not part of the test run; README says how to
 * start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample
{
    /**
     * Number of log entries already printed; each show() advances it past all the entries that
     * exist when it runs.
     */
    private static int shown;

    /** Prints what reached the game and the SDK since the last call. */
    private static void show(String call, Object result)
    {
        // A null result prints only the call, for steps that return nothing.
        System.out.println("> " + call + (result == null ? "" : " = " + result));
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; shown < logs.size(); shown++)
        {
            ShadowLog.LogItem item = logs.get(shown);
            // Entries under other tags are skipped but still counted, so they are never printed
            // later either.
            if (item.tag.equals(UnityPlayer.TAG))
            {
                System.out.println("    UnitySendMessage " + item.msg);
            }
            else if (item.tag.equals(SdkManager.TAG))
            {
                System.out.println("    SDK got " + item.msg);
            }
        }
    }

    @Test
    public void start() throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launcher's component name, so the run follows whatever the
        // manifest declares.
        Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity gate = Robolectric.buildActivity(first, launcher).setup().get();
        show("launched " + first.getName(), null);

        // A fresh run has no acceptance stored, so the prompt is expected; if none were shown this
        // would be null and the run would stop here.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets posted work finish, so the gate's start of the game activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        show("privacy prompt answered: " + prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText(), null);

        Intent next = shadowOf(gate).getNextStartedActivity();
        Class<? extends Activity> game = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(game, next).setup();
        show("started " + game.getName(), null);

        MQAWWrapper bridge = MQAWWrapper.getInstance();
        bridge.init();
        show("init()", null);
        // No account is signed in yet, so this login fails.
        bridge.login();
        show("login() with no account signed in", null);
        UserInfo account = new UserInfo();
        account.userId = "10001";
        account.userName = "player";
        // Seconds since the epoch, from the current time in milliseconds divided by 1000.
        account.timestamp = System.currentTimeMillis() / 1000;
        account.token = "example-token";
        // Stores the account the SDK answers with, so the next login succeeds.
        SdkManager.getInstance().signIn(account);
        bridge.login();
        show("login() with an account signed in", null);
        // Every role field is given, since MQAWWrapperTest shows a role missing roleVipLevel fails
        // to parse.
        String role = "{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"10\",\"roleVipLevel\":\"0\"}";
        // setPaying(true) is never called here, so this order comes back unpaid.
        bridge.pay("{\"amount\":\"6\",\"orderNo\":\"order-1\",\"productId\":\"gem60\",\"productName\":\"60 gems\","
                + "\"productCount\":1,\"extend\":\"\",\"roleInfo\":" + role + "}");
        show("pay(sample order)", null);
        // Event type 1 is sent to the SDK as RoleInfo.ENTER_SERVER.
        bridge.reportGameInfo("{\"eventType\":1,\"roleInfo\":" + role + "}");
        show("reportGameInfo(eventType 1)", null);
        bridge.reportBDCustomEvent("tutorial", "done");
        show("reportBDCustomEvent(tutorial, done)", null);
        show("getDataInfo()", bridge.getDataInfo());
        show("getTotalDiskSpace()", bridge.getTotalDiskSpace());
        show("getAvailableDiskSpace()", bridge.getAvailableDiskSpace());
        bridge.logout();
        show("logout()", null);

        show("Api.getVersion()", Api.getVersion());
        show("Api.getPackageVersionName()", Api.getPackageVersionName());
        show("Api.getFirstInstallTime()", Api.getFirstInstallTime());
        show("Api.isFirstInstall()", Api.isFirstInstall());
        show("Api.getOsType()", Api.getOsType());
        show("Api.getOsVersion()", Api.getOsVersion());
        show("Api.getSystemLanguage()", Api.getSystemLanguage());
        // The quotes make an empty answer visible in the output.
        show("Api.getCpuInfo()", "'" + Api.getCpuInfo() + "'");
        show("Api.isSimulator()", Api.isSimulator());
        show("Api.getNetworkType()", Api.getNetworkType());
        show("Api.getMacAddress()", "'" + Api.getMacAddress() + "'");
    }
}
