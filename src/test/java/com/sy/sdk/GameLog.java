/*
 * Reads back, in logging order, the messages Robolectric's ShadowLog recorded under one tag.
 * SdkManager.TAG holds each call the SDK received, and UnityPlayer.TAG holds each message sent to
 * the game, so tests check results in these logs rather than in return values.
 */
package com.sy.sdk;

import com.mqaw.sdk.SdkManager;
import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Reads what reached the game (UnitySendMessage) and the SDK stand-in in this test. */
public final class GameLog
{
    private GameLog()
    {
    }

    /** Every call that reached the SDK, in order. */
    public static List<String> sdk()
    {
        return messages(SdkManager.TAG);
    }

    /** The last count calls that reached the SDK, in order. */
    public static List<String> lastSdk(int count)
    {
        List<String> calls = sdk();
        // The result is a view of the list; a count larger than the number of calls makes the
        // start index negative and throws IndexOutOfBoundsException.
        return calls.subList(calls.size() - count, calls.size());
    }

    /** The payload of the last message sent to the game's method, or null when none was sent. */
    public static String unity(String method)
    {
        // Matches the "gameObject/method: message" form UnityPlayer logs, for the game object the
        // bridge addresses.
        String prefix = "QQMix_GameObject/" + method + ": ";
        String payload = null;
        for (String msg : messages(UnityPlayer.TAG))
        {
            // Later matches overwrite earlier ones, so the last message sent to the method wins.
            if (msg.startsWith(prefix))
            {
                payload = msg.substring(prefix.length());
            }
        }
        return payload;
    }

    private static List<String> messages(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
