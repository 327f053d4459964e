/*
 * Shared helpers: a permission check that reaches ContextCompat through reflection, so it works
 * with the old support library, with AndroidX or with neither, and a command runner that returns a
 * child process's standard output as one string. Both catch their own failures and return a
 * fallback (granted, or null) instead of throwing.
 */
package com.sy.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class Utility
{
    private static final String TAG = "SY_SDK_UTILITY";

    public static boolean checkPermission(String permission)
    {
        Class<?> clsContextCompat = null;
        Method methodCheckSelfPermission = null;

        // The support-library class is tried first, then the AndroidX one; a missing class just
        // leaves the variable null.
        try
        {
            clsContextCompat = Class.forName("android.support.v4.content.ContextCompat");
        }
        catch (Exception e)
        {

        }
        if (clsContextCompat == null)
        {
            try
            {
                clsContextCompat = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception e)
            {

            }
        }
        // With neither library present, the permission is treated as granted.
        if (clsContextCompat == null)
        {
            return true;
        }
        try
        {
            methodCheckSelfPermission = clsContextCompat.getMethod("checkSelfPermission", Context.class, String.class);
            // Any exception during the reflective lookup or call is logged and also treated as
            // granted, so only a definite denial returns false.
            int selfPermission = (int) methodCheckSelfPermission.invoke(null, UnityPlayer.currentActivity, permission);
            if (selfPermission != PackageManager.PERMISSION_GRANTED)
            {
                // A denial logs the manifest line to add, naming the permission, and returns
                // false.
                String message = "You can fix this by adding the following to your AndroidManifest.xml file:\n"
                        + "<uses-permission android:name=\"" + permission + "\" />";
                logW(message);
                return false;
            }
            return true;
        }
        catch (Exception e)
        {
            logW(e.toString());
            return true;
        }
    }

    public static String exec(String cmd)
    {
        Process process = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String ret = null;
        try
        {
            // Runtime.exec splits the string on whitespace and runs it without a shell, so pipes
            // and quoting have no effect.
            process = Runtime.getRuntime().exec(cmd);
            inputStreamReader =  new InputStreamReader(process.getInputStream());
            reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String readLine;
            while ((readLine = reader.readLine()) != null)
            {
                // Lines are joined with no separator, so output "a\nb" comes back as "ab".
                builder.append(readLine);
            }
            // ret stays null when starting or reading fails; callers such as the HarmonyOS version
            // lookup test it with isEmpty.
            ret = builder.toString();
        }
        catch (Throwable e)
        {
            logI(e.getMessage());
        }
        finally
        {
            if(reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (Throwable ex)
                {
                    logI(ex.getMessage());
                }
            }
            if(inputStreamReader != null)
            {
                try
                {
                    inputStreamReader.close();
                }
                catch (IOException ex)
                {
                    logI(ex.getMessage());
                }
            }
            if(process != null)
            {
                // destroy ends the child if it is still running; its exit status is never read.
                process.destroy();
            }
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
