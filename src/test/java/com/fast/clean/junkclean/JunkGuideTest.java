/*
 * Covers the guide that asks for usage access before junk cleaning. UsageAccessLater controls
 * whether and when access is granted. The tests click the allow button, follow the intents
 * JunkGuideActivity starts and check that it ends by starting JunkCleanActivity and finishing.
 * Access can arrive through a poll while the user is in settings, or be found when the guide
 * resumes. The last test covers the dialog shown instead of the settings screen.
 */
package com.fast.clean.junkclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fast.clean.run.setup.UsageAccessLater;
import com.fast.clean.ui.junkclean.JunkCleanActivity;
import com.fast.clean.ui.permissionguide.AppUsgGuideWindowActivity;
import com.fast.clean.ui.permissionguide.JunkGuideActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkGuideTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void allowOpensSettingsAndTheGuideWindowThenContinuesToJunkCleanOnTheGrant() {
        // Only this test calls run(); the other two only revoke or grant access.
        new UsageAccessLater().run();
        ActivityController<JunkGuideActivity> controller = Robolectric.buildActivity(JunkGuideActivity.class).setup();
        JunkGuideActivity guide = controller.get();
        guide.findViewById(R.id.du).performClick();
        // The first intent started is the system usage access settings screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        // After 600 ms the guide also starts its overlay window.
        idle(600);
        Intent window = shadowOf(guide).getNextStartedActivity();
        assertEquals(AppUsgGuideWindowActivity.class.getName(), window.getComponent().getClassName());
        // Built from the intent the guide sent, so whatever that intent carries reaches the
        // window.
        AppUsgGuideWindowActivity shown = Robolectric.buildActivity(AppUsgGuideWindowActivity.class, window).setup().get();
        String tip = ((TextView) shown.findViewById(R.id.guide_window_text)).getText().toString();
        // The tip is the failure message, so a failing run shows the actual text.
        assertTrue(tip, tip.contains(guide.getString(R.string.app_name)));
        // A tap anywhere on the window's root closes it.
        shown.findViewById(R.id.guide_window_root).performClick();
        assertTrue(shown.isFinishing());

        // No grant yet: the poll starts nothing.
        idle(1000);
        // getNextStartedActivity consumes the queue, so null means nothing was started since the
        // last call.
        assertNull(shadowOf(guide).getNextStartedActivity());
        // Granted at 3 s; RxJava spaces the polls by the wall clock, so run on past it.
        idle(3000);
        Intent back = shadowOf(guide).getNextStartedActivity();
        assertEquals(JunkGuideActivity.class.getName(), back.getComponent().getClassName());
        // Hands the intent back to the same guide instance, as when it comes to the front; from
        // there it starts junk cleaning, sets RESULT_OK and finishes.
        controller.newIntent(back);
        assertEquals(JunkCleanActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void comingBackWithAccessGoesToJunkClean() {
        UsageAccessLater.revoke();
        ActivityController<JunkGuideActivity> controller = Robolectric.buildActivity(JunkGuideActivity.class).setup();
        // Pausing, granting and then resuming shows that the check runs again on resume.
        controller.pause();
        UsageAccessLater.grant();
        controller.resume();
        assertEquals(JunkCleanActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutASettingsScreenAllowExplains() {
        UsageAccessLater.revoke();
        JunkGuideActivity guide = Robolectric.buildActivity(JunkGuideActivity.class).setup().get();
        // With access only revoked, the allow button shows a dialog with R.string.qu and starts
        // nothing.
        guide.findViewById(R.id.du).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(guide.getString(R.string.qu),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
    }
}
