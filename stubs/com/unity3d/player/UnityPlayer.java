// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (outside code, not shipped here).
// There is no game to deliver to: each message is logged under one tag so a run or a test can read
// what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static final String TAG = "UnityPlayer";

    /**
     * Unity's player sets this; nothing in this stub does.
     */
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i(TAG, gameObject + "/" + method + ": " + message);
    }
}
