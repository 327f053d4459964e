/*
 * Base for Android-side plugins that pass native events on to Unity. Subclasses set TAG and
 * UNITY_OBJECT, then call send2Unity, which checks both the target and the method name before
 * handing the message to UnityPlayer.UnitySendMessage. Every Activity lifecycle hook is an empty
 * default, so a subclass overrides only those its SDK needs.
 */
package com.sy.sdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public abstract class APluginWrapper {

    /**
     * Log tag used by logD and logE; it is null here, so a subclass sets it in its constructor.
     */
    protected String TAG;

    /**
     * Name of the Unity GameObject that receives messages; while it is null or empty, send2Unity
     * logs an error and sends nothing.
     */
    protected String UNITY_OBJECT;

    /**
     * Sends with an empty string payload, for callbacks that carry no data.
     */
    protected void send2Unity(String function) {
        send2Unity(function, "");
    }

    /**
     * jsonParams is passed through unchecked, so an empty or non-JSON string still reaches Unity
     * as long as the object and function names are set.
     */
    protected void send2Unity(String function, String jsonParams) {
        if (TextUtils.isEmpty(UNITY_OBJECT)) {
            logE("send2Unity with empty UNITY_OBJECT");
            return;
        }
        if (TextUtils.isEmpty(function)) {
            logE("send2Unity with empty function");
            return;
        }

        logD("send2Unity: gameObject: " + UNITY_OBJECT + ", function: " + function + ", jsonParams: " + jsonParams);

        UnityPlayer.UnitySendMessage(UNITY_OBJECT, function, jsonParams);
    }

    protected void logD(String msg) {
        Log.d(TAG, msg);
    }

    protected void logE(String msg) {
        Log.e(TAG, msg);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                           int[] grantResults) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onBackPressed(Activity activity) {
    }
}
