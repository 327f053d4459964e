/*
 * Drives MQAWActivity through its lifecycle with an ActivityController and checks, in order, which
 * callbacks reached SdkManager's log. No create or start entry appears, so the expected list
 * starts with the resume that setup() performs.
 */
package com.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Jobs 5 and 6: the game activity hands its callbacks on to the SDK through Plugins and MQAWWrapper. */
@RunWith(RobolectricTestRunner.class)
public class MQAWActivityTest
{
    @Test
    public void lifecycleReachesTheSdk()
    {
        ActivityController<MQAWActivity> game = Robolectric.buildActivity(MQAWActivity.class).setup();
        // Pause, stop, restart, start and resume add onPause, onStop, onRestart and onResume;
        // start adds nothing to the log.
        game.pause().stop().restart().start().resume();
        game.newIntent(new Intent("next"));
        // Called directly with null data, which the SDK log leaves out, recording only the two
        // codes.
        game.get().onActivityResult(7, 1, null);
        game.pause().stop().destroy();
        // The intent's toString for an action-only intent gives "Intent { act=next }", and the
        // expected entry depends on that exact form.
        assertEquals(Arrays.asList("onResume", "onPause", "onStop", "onRestart", "onResume",
                "onNewIntent Intent { act=next }", "onActivityResult 7 1", "onPause", "onStop", "onDestroy"), GameLog.sdk());
    }

    @Test
    public void backPressGoesToTheSdkExit()
    {
        MQAWActivity game = Robolectric.buildActivity(MQAWActivity.class).setup().get();
        // Back press is logged as the SDK's exit, and exit finishing the activity is what makes
        // isFinishing true.
        game.onBackPressed();
        assertEquals(Arrays.asList("exit"), GameLog.lastSdk(1));
        assertTrue(game.isFinishing());
    }
}
