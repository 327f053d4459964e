/*
 * Static helpers that report device and package facts and launch outside activities, using
 * UnityPlayer.currentActivity as their context. Every device query forwards to one shared
 * SystemInfo, which works out each value on first request and then keeps it, so later calls return
 * the cached answer. The other methods build intents: jumpMarket opens a store page for this app,
 * joinQQGroup opens a link built from a key, and Reboot schedules a relaunch through AlarmManager
 * and then ends the process.
 */
package com.sy.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Api
{
    private static final String TAG = "SY_SDK_API";
    private static final int version = 1;
    /**
     * Shared cache behind every query; its package and network lookups read
     * UnityPlayer.currentActivity on first use, so those queries need the activity to exist by
     * then.
     */
    private static SystemInfo systemInfo = new SystemInfo();

    public static int getVersion()
    {
        return version;
    }

    public static String getPackageVersionName()
    {
        return systemInfo.getVersionName();
    }

    public static String getSystemLanguage()
    {
        return systemInfo.getSystemLanguage();
    }

    public static String getOsType()
    {
        return systemInfo.getOsType();
    }

    public static String getOsVersion()
    {
        return systemInfo.getOsVersion();
    }

    public static boolean isHarmonyOS()
    {
        // Compares the cached type string instead of probing again; SystemInfo only ever reports
        // "HarmonyOS" or "Android".
        return systemInfo.getOsType().equalsIgnoreCase("HarmonyOS");
    }

    public static String getCpuInfo()
    {
        return systemInfo.getCpuInfo();
    }

    public static boolean isSimulator()
    {
        return systemInfo.isSimulator();
    }

    public static String getNetworkType()
    {
        return systemInfo.getNetworkType();
    }

    public static String getMacAddress()
    {
        return systemInfo.getMacAddress();
    }

    public static long getFirstInstallTime()
    {
        return systemInfo.getFirstInstallTime();
    }

    public static long getLastUpdateTime()
    {
        return systemInfo.getLastUpdateTime();
    }

    public static boolean isFirstInstall()
    {
        return systemInfo.isFirstInstall();
    }

    public static void jumpMarket(String packageName)
    {
        final Context context = UnityPlayer.currentActivity;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI always names this app's own package; the packageName argument only picks
        // which store handles it, or, when it starts with http, gives a web link to fall back on.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        //指定应用市场（若不指定则系统自动选择）
        if(!TextUtils.isEmpty(packageName) && !packageName.startsWith("http")) {
            intent.setPackage(packageName);
        }
        try {
            PackageManager pm = context.getPackageManager();
            //最终确认能否正常跳转
            if(intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            } else if(!TextUtils.isEmpty(packageName) && packageName.startsWith("http")) {
                intent.setData(Uri.parse(packageName));
                context.startActivity(intent);
                return;
            }

            //应用宝
            intent.setPackage("com.tencent.android.qqdownloader");
            if(intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }

            //百度软件中心
            intent.setPackage("com.baidu.appsearch");
            if(intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }

            //360手机助手
            intent.setPackage("com.qihoo.appstore");
            if(intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }
            //91手机助手
            intent.setPackage("com.dragon.android.pandaspace");
            if(intent.resolveActivity(pm) != null) {
                context.startActivity(intent);
                return;
            }

            // Clearing the package lets any browser or store open the web page; this last start is
            // not checked first, so a failure ends in the catch and is only logged.
            intent.setPackage(null);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            context.startActivity(intent);
        }
        catch (Throwable t)
        {
            logW(t.getMessage());
        }
    }

    public static boolean joinQQGroup(String schemeUrl, String key, boolean addFlag)
    {
        // An empty or null key returns false before any intent is built.
        if(TextUtils.isEmpty(key))
        {
            return false;
        }

        if(TextUtils.isEmpty(schemeUrl))
        {
            schemeUrl = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
        }

        Intent intent = new Intent();
        // key is appended as given, with no encoding, to either the caller's prefix or the
        // built-in default.
        intent.setData(Uri.parse(schemeUrl + key));
        if(addFlag)
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try
        {
            // When no app handles the URI, startActivity throws; that is caught and reported as
            // false.
            UnityPlayer.currentActivity.startActivity(intent);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean Reboot(int milliseconds)
    {
        // A zero or negative delay becomes 200 ms.
        if(milliseconds <= 0)
        {
            milliseconds = 200;
        }

        Context context = UnityPlayer.currentActivity;

        try
        {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager == null)
            {
                return false;
            }
            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if(intent == null)
            {
                return false;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A fixed request code with FLAG_CANCEL_CURRENT replaces any earlier pending relaunch
            // with this one; newer Android versions require a mutability flag, met here with
            // FLAG_IMMUTABLE.
            PendingIntent pendingIntent = PendingIntent.getActivity
            (
                context,
                223344,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
                    | PendingIntent.FLAG_IMMUTABLE
            );
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm fires at wall-clock now plus the delay, so Reboot(0) relaunches about
            // 200 ms after the exit; RTC alarms do not wake a sleeping device.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + milliseconds, pendingIntent);
            // System.exit does not return normally, so a caller only ever sees false, meaning no
            // relaunch was scheduled.
            System.exit(0);
            return true;
        }
        catch (Exception ex)
        {
            logW(ex.getMessage());
        }
        return false;
    }

    private static void logD(String msg)
    {
        Log.d(TAG, msg);
    }
    private static void logI(String msg)
    {
        Log.i(TAG, msg);
    }
    private static void logW(String msg)
    {
        Log.w(TAG, msg);
    }
    private static void logE(String msg)
    {
        Log.e(TAG, msg);
    }
}
