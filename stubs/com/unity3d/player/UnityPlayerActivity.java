// Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity (outside code, not shipped
// here). It renders nothing; it only makes itself the activity the project's code works through.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Unlike Unity's real activity, this stub creates no player view; it only sets
        // currentActivity.
        UnityPlayer.currentActivity = this;
    }
}
