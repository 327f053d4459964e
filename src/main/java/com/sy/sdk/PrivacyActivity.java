/*
 * A gate activity that asks for privacy consent through the SDK before starting the Unity
 * activity. A boolean in the private "privacy" preferences file records agreement, and once it is
 * set the prompt is skipped on later launches. Agreeing stores the flag and opens MQAWActivity;
 * exiting finishes this activity.
 */
package com.sy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.mqaw.sdk.SdkManager;
import com.mqaw.sdk.listener.PrivacyListener;

public class PrivacyActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getPrivacyAccept())
        {
            enterUnityActivity();
            return;
        }
        SdkManager.getInstance().agreePrivacy(this, new PrivacyListener()
        {
            @Override
            public void onAgree()
            {// 用户点击同意
                setPrivacyAccept(true);
                enterUnityActivity();
            }

            @Override
            public void onExit()
            {// 用户点击退出
                finish();
            }
        });
    }

    private void enterUnityActivity()
    {
        Intent intent = new Intent();
        // The target is named by a string, so renaming MQAWActivity breaks this at run time, not
        // at compile time.
        intent.setClassName(PrivacyActivity.this, "com.sy.sdk.MQAWActivity");
        // Nothing here finishes this activity after the launch.
        startActivity(intent);
    }

    private void setPrivacyAccept(boolean status)
    {
        final String fileName = "privacy";
        SharedPreferences settings = getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("privacyAccepted", status);
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // later read in this process already sees it.
        editor.apply();
    }

    private boolean getPrivacyAccept()
    {
        final String fileName = "privacy";
        SharedPreferences settings = getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return settings.getBoolean("privacyAccepted", false);
    }
}
