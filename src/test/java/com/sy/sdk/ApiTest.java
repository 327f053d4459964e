/*
 * Checks the static device and package queries on Api and Utility against a resumed MQAWActivity,
 * whose package manager, connectivity and telephony services are Robolectric shadows the tests
 * edit. Where a test changes shadowed state, it builds a new SystemInfo after the change, so the
 * values read come from an instance made once that state was in place. Started activities are read
 * back one at a time through started(), so each jumpMarket or joinQQGroup call is checked against
 * the single intent it produced.
 */
package com.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/** Jobs 18 to 28: the device and package queries the game's scripts call on Api and Utility. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest
{
    /**
     * The details link that store() registers resolvers for, so a registered package counts as
     * able to open exactly the link jumpMarket builds for this app.
     */
    private static final String MARKET = "market://details?id=com.zenrovia.bltj";

    private MQAWActivity game;

    @Before
    public void startGame()
    {
        // setup() runs create, start and resume, so every test begins with a freshly resumed game
        // and fresh shadows.
        game = Robolectric.buildActivity(MQAWActivity.class).setup().get();
    }

    private Intent started()
    {
        // Robolectric hands back and removes the oldest started intent not yet read, or null when
        // there is none, so each call consumes one start.
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void packageFacts()
    {
        assertEquals(1, Api.getVersion());
        assertEquals("1.0.3", Api.getPackageVersionName());
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        assertEquals(info.firstInstallTime, Api.getFirstInstallTime());
        assertEquals(info.lastUpdateTime, Api.getLastUpdateTime());
        // Under Robolectric's default package info this counts as a first install.
        assertTrue(Api.isFirstInstall());

        // Editing the mutable package info changes what the package manager returns: with install
        // at 1000 and update at 2000, a new SystemInfo reports 2000 and no longer counts as a
        // first install.
        info.firstInstallTime = 1000;
        info.lastUpdateTime = 2000;
        SystemInfo updated = new SystemInfo();
        assertEquals(2000, updated.getLastUpdateTime());
        assertFalse(updated.isFirstInstall());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void systemFacts()
    {
        assertEquals("Android", Api.getOsType());
        assertFalse(Api.isHarmonyOS());
        assertEquals(Build.VERSION.RELEASE, Api.getOsVersion());
        assertEquals("fr", Api.getSystemLanguage());
        // The empty first alternative lets an empty string pass; otherwise it must be
        // colon-separated pairs of uppercase hex digits, such as "02:00:00:00:00:00".
        assertTrue(Api.getMacAddress().matches("|[0-9A-F]{2}(:[0-9A-F]{2})*"));
    }

    @Test
    public void cpuAndEmulatorRule() throws Exception
    {
        // This host has no /system/bin/cat, so no Hardware line is read: a real device.
        assertEquals("", Api.getCpuInfo());
        // With empty CPU info the emulator rule gives false.
        assertFalse(Api.isSimulator());

        // Sets the private field by reflection to try chosen CPU strings without a cpuinfo file;
        // renaming the field in SystemInfo breaks this with NoSuchFieldException.
        Field cpuInfo = SystemInfo.class.getDeclaredField("cpuInfo");
        cpuInfo.setAccessible(true);
        SystemInfo info = new SystemInfo();
        // A string naming intel x86 must count as a simulator, and a phone chipset string below
        // must not.
        cpuInfo.set(info, " intel x86");
        assertTrue(info.isSimulator());
        cpuInfo.set(info, " Qualcomm Technologies, Inc SM8150");
        assertFalse(info.isSimulator());
    }

    @Test
    public void networkType()
    {
        ConnectivityManager manager = game.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // A connected mobile network with LTE as its subtype reads as "4G".
        assertEquals("4G", new SystemInfo().getNetworkType());

        shadowOf(game.getSystemService(TelephonyManager.class)).setDataNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        // The NetworkInfo subtype is still LTE here, so the "5G" answer can only come from
        // TelephonyManager's data network type.
        assertEquals("5G", new SystemInfo().getNetworkType());

        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The active network is still the mobile one, so "WIFI" shows that a connected Wi-Fi
        // network is reported ahead of it.
        assertEquals("WIFI", Api.getNetworkType());
    }

    /**
     * Registers an activity in packageName that resolves the market link when the intent is
     * restricted to that package, making packageName look like an installed store.
     */
    private void store(String packageName)
    {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = packageName;
        store.activityInfo.name = packageName + ".Details";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET)).setPackage(packageName), store);
    }

    @Test
    public void jumpMarketTriesEachWay()
    {
        // No store resolves yet, so an empty argument falls back to the web details page with no
        // package set.
        Api.jumpMarket("");
        Intent web = started();
        assertEquals("https://play.google.com/store/apps/details?id=com.zenrovia.bltj", web.getDataString());
        assertNull(web.getPackage());

        // An argument that is a URL is opened as given.
        Api.jumpMarket("https://example.com/bltj");
        assertEquals("https://example.com/bltj", started().getDataString());

        store("com.qihoo.appstore");
        store("com.baidu.appsearch");
        // The requested package resolves nothing, so one of the two registered stores is chosen;
        // the second one registered wins, so the choice follows Api's own preference and not the
        // order of registration.
        Api.jumpMarket("com.example.store");
        Intent known = started();
        assertEquals("com.baidu.appsearch", known.getPackage());
        assertEquals(MARKET, known.getDataString());

        store("com.example.store");
        // Once the requested package resolves the link itself, it is used ahead of the known
        // stores.
        Api.jumpMarket("com.example.store");
        assertEquals("com.example.store", started().getPackage());
    }

    @Test
    public void joinQQGroupOpensTheGroupLink()
    {
        // An empty key returns false and starts nothing.
        assertFalse(Api.joinQQGroup("", "", true));
        assertNull(started());

        // A null link prefix uses the QQ app scheme, with the whole group link percent-encoded
        // into its url parameter, so "&k=AbC" ends it as "%26k%3DAbC"; false leaves
        // FLAG_ACTIVITY_NEW_TASK off.
        assertTrue(Api.joinQQGroup(null, "AbC", false));
        Intent group = started();
        assertTrue(group.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(group.getDataString().endsWith("%26k%3DAbC"));
        assertEquals(0, group.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // With a prefix given, the key is appended to it unencoded, and true adds
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(Api.joinQQGroup("https://qm.example/?k=", "AbC", true));
        group = started();
        assertEquals("https://qm.example/?k=AbC", group.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, group.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void rebootSchedulesNothingWithoutALauncher()
    {
        // The success path ends in System.exit, which would end the test JVM.
        shadowOf(game.getPackageManager()).removeActivity(new ComponentName(game, PrivacyActivity.class));
        // Without the launcher activity there is nothing to schedule, so Reboot returns false
        // before reaching the exit.
        assertFalse(Api.Reboot(0));
    }

    @Test
    public void utility()
    {
        assertTrue(Utility.checkPermission(android.Manifest.permission.READ_PHONE_STATE));
        // printf writes "1", a newline, then "2"; the result "12" shows the newline between output
        // lines is dropped.
        assertEquals("12", Utility.exec("printf 1\\n2"));
        // A program that cannot be started gives null rather than an exception.
        assertNull(Utility.exec("/no/such/program"));
    }
}
