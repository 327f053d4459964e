/*
 * Holds the plugin wrappers and fans each Activity lifecycle callback out to them in list order.
 * The host Activity only has to call the matching method on Plugins.getInstance(). The list holds
 * one MQAWWrapper, built when the singleton is first requested.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Plugins {

    private static Plugins instance;

    /**
     * Filled only in the private constructor; list order is the order in which every callback
     * reaches the wrappers.
     */
    private List<APluginWrapper> pluginWrappers = new ArrayList<>();

    /**
     * The first call builds the singleton and its wrappers. From then on MQAWWrapper.getInstance
     * returns the wrapper held here, because its constructor records itself.
     */
    public static Plugins getInstance() {
        if (instance == null) {
            instance = new Plugins();
        }
        return instance;
    }

    private Plugins() {

        // A further plugin is added by appending its wrapper here; it then receives every callback
        // after MQAWWrapper.
        pluginWrappers.add(new MQAWWrapper());
    }

    /**
     * A wrapper that does not override a hook falls through to the empty base method, so
     * forwarding does nothing for it; MQAWWrapper, for example, ignores onCreate.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onCreate(activity, savedInstanceState);
        }
    }

    public void onStart(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onRestart(activity);
        }
    }

    public void onPause(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onResume(activity);
        }
    }

    public void onStop(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onDestroy(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onNewIntent(activity, intent);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onWindowFocusChanged(activity, hasFocus);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onSaveInstanceState(activity, outState);
        }
    }

    /**
     * Every wrapper gets the back press; for MQAWWrapper it triggers SdkManager.exit.
     */
    public void onBackPressed(Activity activity) {
        for (APluginWrapper wrapper : pluginWrappers) {
            wrapper.onBackPressed(activity);
        }
    }
}
