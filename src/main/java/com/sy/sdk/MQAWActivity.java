/*
 * A Unity player activity that passes each lifecycle, result and input callback on to the Plugins
 * singleton. Every override calls the Unity base class first, so plugins act on an activity the
 * player has already updated. Each call hands over this activity, plus the callback's own
 * arguments, so a plugin can act on it directly.
 */
package com.sy.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.sy.sdk.plugins.Plugins;
import com.unity3d.player.UnityPlayerActivity;

public class MQAWActivity extends UnityPlayerActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Plugins.getInstance().onCreate(this, savedInstanceState);
    }

    protected void onStart() {
        super.onStart();
        Plugins.getInstance().onStart(this);
    }
    
    protected void onRestart() {
        super.onRestart();
        Plugins.getInstance().onRestart(this);
    }

    protected void onStop() {
        super.onStop();
        Plugins.getInstance().onStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        Plugins.getInstance().onDestroy(this);
    }

    protected void onResume() {
        super.onResume();
        Plugins.getInstance().onResume(this);
    }

    protected void onPause() {
        super.onPause();
        Plugins.getInstance().onPause(this);
    }

    public void finish() {
        super.finish();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Plugins.getInstance().onNewIntent(this, intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Plugins.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
 
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Plugins.getInstance().onWindowFocusChanged(this, hasFocus);
    }
 
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Plugins get the same request code and arrays, so each one can pick out the permission
        // requests it made itself.
        Plugins.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
 
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Plugins can add their own entries to outState after the base class has saved its state.
        Plugins.getInstance().onSaveInstanceState(this, outState);
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Plugins are told only after the base back handling has already run.
        Plugins.getInstance().onBackPressed(this);
    }
}
