/*
 * Gathers device, OS, network and package facts. Each value is computed on first request and
 * cached in a field: a null field, or the isPackageInitialized flag for the package values, means
 * it has not been computed yet. Cached values are never refreshed, so for example the network type
 * stays whatever the first query found. Lookups use UnityPlayer.currentActivity, shell commands,
 * the cpuinfo file and hidden platform classes reached by reflection. Most failures are caught and
 * replaced by a default value.
 */
package com.sy.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

public class SystemInfo
{
    private static final String TAG = "SY_SDK_SYSTEMINFO";
    /**
     * Covers versionName and both install times together; one initializePackage call fills all
     * three.
     */
    private boolean isPackageInitialized;
    private String osType;
    private String cpuInfo;
    private String systemLanguage;
    private String osVersion;
    private String networkType;
    private String macAddress;
    private long firstInstallTime;
    private long lastUpdateTime;
    private String versionName;

    public String getSystemLanguage()
    {
        if(systemLanguage == null)
        {
            Locale locale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later the first entry of the user's preferred locale list is used;
                // getLanguage gives the language code, such as "en".
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
            systemLanguage = locale.getLanguage();
        }
        return systemLanguage;
    }

    public String getOsType()
    {
        if(osType == null)
        {
            // Probed once through reflection; the result picks one of the two fixed strings.
            osType = isHarmonyOS() ? "HarmonyOS" : "Android";
        }
        return osType;
    }

    public String getOsVersion()
    {
        if(osVersion == null)
        {
            if(getOsType().equalsIgnoreCase("HarmonyOS"))
            {
                // The version is sought in order: the system property read through reflection, the
                // same property through a getprop command, then the Android release string. exec
                // returns null on failure, which isEmpty also treats as missing.
                String version = getProp("hw_sc.build.platform.version", "");
                if(TextUtils.isEmpty(version)) {
                    version = Utility.exec("getprop hw_sc.build.platform.version");
                    if (TextUtils.isEmpty(version)) {
                        version = Build.VERSION.RELEASE;
                    }
                }
                osVersion = version;
            }
            else
            {
                osVersion = Build.VERSION.RELEASE;
            }
        }
        return osVersion;
    }

    public String getCpuInfo()
    {
        if(cpuInfo == null)
        {
            // An empty result from readCpuInfo is cached like any other value.
            cpuInfo = readCpuInfo();
        }
        return cpuInfo;
    }

    public boolean isSimulator()
    {
        String cpuInfo = getCpuInfo();
        // contains is case-sensitive, so only a lowercase "intel" or "amd" in the Hardware value
        // marks a simulator; an empty value gives false.
        if(cpuInfo.contains("intel") || cpuInfo.contains("amd"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public String getNetworkType() {
        if (networkType == null) {
            String result = null;
            // Without ACCESS_NETWORK_STATE no lookup is tried and "unknow" is cached.
            boolean hasPermission = Utility.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE);
            if (hasPermission) {
                Context context = UnityPlayer.currentActivity;
                try {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (null != manager) {
                        // Wi-Fi wins when it is connected or still connecting, ahead of any mobile
                        // link.
                        NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        if (null != info && info.isConnectedOrConnecting()) {
                            result = "WIFI";
                        }
                    }
                    if (result == null) {
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // manager may be null here; getMobileNetworkType then skips its
                        // ConnectivityManager fallback.
                        result = getMobileNetworkType(context, tm, manager);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

            // A missing permission or an exception caches "unknow"; otherwise the label is cached,
            // and getMobileNetworkType never returns null, so that label may be "NULL".
            networkType = result == null ? "unknow" : result;
        }
        return networkType;
    }

    public String getMacAddress() {
        if (macAddress == null) {
            String result = "";
            try {
                Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                while (networkInterfaces.hasMoreElements()) {
                    NetworkInterface anInterface = networkInterfaces.nextElement();
                    // Only the interface named wlan0 is read; if it is absent or has no hardware
                    // address, the empty string is cached.
                    if (anInterface.getName().equalsIgnoreCase("wlan0")) {
                        byte[] bytes = anInterface.getHardwareAddress();
                        if (bytes != null) {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < bytes.length; i++) {
                                if (i != 0) {
                                    sb.append(':');
                                }
                                // Each byte becomes two uppercase hex digits, joined by colons;
                                // the formatter treats a negative byte as unsigned, so bytes
                                // {0x0A, -1} give "0A:FF".
                                sb.append(String.format("%02X", bytes[i]));
                            }
                            result = sb.toString();
                        }
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            macAddress = result;
        }
        return macAddress;
    }

    public long getFirstInstallTime()
    {
        if(!isPackageInitialized)
        {
            initializePackage();
        }
        return firstInstallTime;
    }

    public long getLastUpdateTime()
    {
        if(!isPackageInitialized)
        {
            initializePackage();
        }
        return lastUpdateTime;
    }

    public boolean isFirstInstall()
    {
        if(!isPackageInitialized)
        {
            initializePackage();
        }
        // Equal times mean no update since install; if the lookup failed, both times stay zero and
        // this also returns true.
        if(lastUpdateTime == firstInstallTime)
            return true;
        return false;
    }

    public String getVersionName()
    {
        if (!isPackageInitialized)
        {
            initializePackage();
        }
        return versionName;
    }

    private void initializePackage()
    {
        // Set before the lookup so a failure is not retried: the times stay zero and versionName
        // becomes empty.
        isPackageInitialized = true;
        Context context = UnityPlayer.currentActivity;
        try
        {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = info.firstInstallTime;
            lastUpdateTime = info.lastUpdateTime;
            versionName = info.versionName;
        } catch (Exception e)
        {
            versionName = "";
            e.printStackTrace();
        }
    }

    private static String getMobileNetworkType(Context context, TelephonyManager tm, ConnectivityManager connManager) {
        int networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        try {
            // On API 30 and later, getDataNetworkType is used when READ_PHONE_STATE is granted,
            // otherwise the older getNetworkType.
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                boolean hasPermission = Utility.checkPermission(Manifest.permission.READ_PHONE_STATE);
                networkType =  hasPermission ? tm.getDataNetworkType() : tm.getNetworkType();
            } else {
                networkType = tm.getNetworkType();
            }
        } catch (Exception e) {
            // Any failure, including a null TelephonyManager below API 30, leaves NETWORK_TYPE_UNKNOWN so
            // the active network's subtype is tried next.
            networkType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }

        // If telephony gives no answer, the subtype of the active network is used instead.
        if (networkType == TelephonyManager.NETWORK_TYPE_UNKNOWN && connManager != null)
        {
            NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null)
            {
                networkType = activeNetworkInfo.getSubtype();
            }
        }

        // Maps telephony type codes to a generation label; any code not listed, including unknown,
        // gives "NULL".
        switch (networkType)
        {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
            {
                return "2G";
            }
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            {
                return "3G";
            }
            case TelephonyManager.NETWORK_TYPE_NR:
            {
                return "5G";
            }
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN: //IWLAN
            case 19: // hidden LTE_CA
            {
                return "4G";
            }
            default:
            {
                return "NULL";
            }
        }
    }

    private static String readCpuInfo()
    {
        String result = "";
        // Runs cat as a child process and scans its output for the first line starting with
        // "Hardware"; the text between the first colon and any next colon is returned, so
        // "Hardware\t: abc" gives " abc", leading space included.
        String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
        ProcessBuilder cmd = new ProcessBuilder(args);
        try
        {
            Process process = cmd.start();
            String readLine = "";
            BufferedReader responseReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), "utf-8"));
            while ((readLine = responseReader.readLine()) != null)
            {
                if (!TextUtils.isEmpty(readLine) && readLine.startsWith("Hardware"))
                {
                    String[] array = readLine.split(":", -1);
                    result = array[1];
                    break;
                }
            }
            responseReader.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        return result;
    }

    private static String getProp(String key, String defVal)
    {
        String ret = defVal;

        try
        {
            // SystemProperties is a hidden platform class, so it is reached by reflection; an
            // empty value keeps defVal, and any failure is logged and also keeps defVal.
            Class<?> clsSystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = clsSystemProperties.getDeclaredMethod("get", String.class);
            String propVal = (String) getMethod.invoke(clsSystemProperties, key);
            if (!TextUtils.isEmpty(propVal))
            {
                ret = propVal;
            }

        }
        catch (Throwable ex)
        {
            logI(ex.getMessage());
        }
        return ret;
    }

    private static boolean isHarmonyOS()
    {
        boolean ret = false;
        try
        {
            // BuildEx is a vendor class that is absent on other devices; there Class.forName
            // throws, the message is logged at info level, and false is returned.
            Class<?> clsBuildEx = Class.forName("com.huawei.system.BuildEx");
            Method method = clsBuildEx.getMethod("getOsBrand");
            Object osBrand = method.invoke(clsBuildEx);
            if(osBrand != null) {
                if ("harmony".equalsIgnoreCase(osBrand.toString())) {
                    ret = true;
                }
            }
        }
        catch (Throwable ex)
        {
            logI(ex.getMessage());
        }
        return ret;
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
