/*
 * Checks the manifest-driven start. The launcher intent must resolve to PrivacyActivity, the app
 * must run as MQAWApplication, the Agree answer must store privacyAccepted in the "privacy"
 * preferences and start MQAWActivity, Exit must finish with nothing stored, and a stored
 * acceptance must skip the prompt. The WeChat entry under the app id must be an exported alias of
 * WXEntryActivity. Each test starts with empty preferences and no dialog, so the order of tests
 * does not matter.
 */
package com.sy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sy.sdk.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 1 to 4 and 7: the start, the privacy gate and the WeChat entry, as the manifest declares them. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest
{
    /**
     * Robolectric creates the Application class the manifest names, so this instance shows what
     * the manifest declares.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private PrivacyActivity launch()
    {
        // The launcher is taken from the package manager, so a manifest that names another
        // launcher fails the next check.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, launcher).setup().get();
    }

    private SharedPreferences privacy()
    {
        // The name and mode must match the file PrivacyActivity reads and writes.
        return app.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    private void press(int button)
    {
        // Uses the newest dialog shown in this test; if none was shown, this is null and the test
        // fails at the next line.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(button).performClick();
        // Runs any work the click posted to the main thread before the checks read its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeSavesAcceptanceAndStartsTheGame()
    {
        PrivacyActivity gate = launch();
        assertTrue(app instanceof MQAWApplication);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(privacy().getBoolean("privacyAccepted", false));
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MQAWActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void exitFinishesWithNothingSaved()
    {
        PrivacyActivity gate = launch();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(gate.isFinishing());
        // contains is false, so Exit stores no key at all, not even false.
        assertFalse(privacy().contains("privacyAccepted"));
        assertNull(shadowOf(gate).getNextStartedActivity());
    }

    @Test
    public void acceptedLaunchGoesStraightToTheGame()
    {
        // commit writes synchronously, so the value is stored before the activity starts and reads
        // it.
        privacy().edit().putBoolean("privacyAccepted", true).commit();
        PrivacyActivity gate = launch();
        // No dialog was shown in this test, so an accepted launch never asks again.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(MQAWActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weChatFindsItsEntryUnderTheAppId() throws Exception
    {
        // The name sits in the app id's wxapi package; MATCH_ALL finds the entry even if it is not
        // enabled.
        ActivityInfo entry = app.getPackageManager().getActivityInfo(
                new ComponentName(app, "com.zenrovia.bltj.wxapi.WXEntryActivity"), PackageManager.MATCH_ALL);
        // targetActivity is set only on an activity alias, so this checks the entry is an alias
        // that opens WXEntryActivity.
        assertEquals(WXEntryActivity.class.getName(), entry.targetActivity);
        // WeChat starts this entry from its own app, which needs it exported.
        assertTrue(entry.exported);
    }
}
