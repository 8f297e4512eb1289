/*
 * Robolectric tests of the reminder screens. Each test builds a screen or dialog, checks the texts
 * and views it shows, clicks its buttons, and checks what it starts and that it finishes. The
 * reminder window must ignore Back, and the charge reminder is run past its four-second delay on
 * the paused main looper. The uninstall reminder and the remove dialog are checked against the
 * memory figures set up by MemorySetup.
 */
package com.fast.clean.ab;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fast.clean.StringDecoder;
import com.fast.clean.run.setup.MemorySetup;
import com.fast.clean.ui.ab.AppRemoveDialog;
import com.fast.clean.ui.ab.AppUninstallActivity;
import com.fast.clean.ui.ab.ChargeRemindActivity;
import com.fast.clean.ui.ab.RCActivity;
import com.fast.clean.ui.ab.RSActivity;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindScreensTest {

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if it
        // is missing, failing the test either way.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity a, Class<?> cls) {
        // Reads the next recorded start; when nothing was started it is null and the next line
        // fails with a NullPointerException.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
    }

    @Test
    public void reminderWindowShowsItsTextsAtTheTopAndOpensSplash() {
        RCActivity rc = Robolectric.buildActivity(RCActivity.class, new Intent()).setup().get();
        assertEquals(rc.getString(R.string.b_), text(rc, R.id.titleTv));
        assertEquals(rc.getString(R.string.qr), text(rc, R.id.goBtn));
        // The window is placed at the top of the screen instead of centred.
        assertEquals(Gravity.TOP, rc.getWindow().getAttributes().gravity);
        // Back must not finish the reminder window.
        rc.onBackPressed();
        assertFalse(rc.isFinishing());
        rc.findViewById(R.id.goBtn).performClick();
        assertStarted(rc, SplashActivity.class);
        assertTrue(rc.isFinishing());

        RSActivity rs = Robolectric.buildActivity(RSActivity.class, new Intent()).setup().get();
        // Close only finishes the screen and starts nothing.
        rs.findViewById(R.id.closeBtn).performClick();
        assertTrue(rs.isFinishing());
        assertEquals(null, shadowOf(rs).getNextStartedActivity());
    }

    @Test
    public void chargeReminderFinishesInFourSecondsThenOpensSplash() {
        ChargeRemindActivity a = Robolectric.buildActivity(ChargeRemindActivity.class, new Intent()).setup().get();
        // Runs delayed main-thread tasks up to 4.1 seconds, just past the four seconds in the
        // test's name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(a.getString(R.string.mu), text(a, R.id.contentTv));
        // Once the delay has passed, btnContent is expected to be hidden.
        assertEquals(View.GONE, a.findViewById(R.id.btnContent).getVisibility());
        a.findViewById(R.id.goBtn).performClick();
        assertStarted(a, SplashActivity.class);
        assertTrue(a.isFinishing());
    }

    @Test
    public void uninstallReminderShowsAppAndMemoryAndStoresItsFlag() {
        // Sets the memory figures the screen reads; its text is expected to contain 1.5 GB.
        new MemorySetup().run();
        AppUninstallActivity a = Robolectric.buildActivity(AppUninstallActivity.class, new Intent()).setup().get();
        assertEquals(a.getString(R.string.app_name), text(a, R.id.app_name));
        assertTrue(text(a, R.id.clean_content).contains("1.5 GB"));
        String key = StringDecoder.decode("");
        // The first click must store false and the second true. Each read uses the opposite
        // default, so a missing key would fail it.
        a.findViewById(R.id.checkBox).performClick();
        assertFalse(PreferenceStore.getInstance().getBoolean(key, true));
        a.findViewById(R.id.checkBox).performClick();
        assertTrue(PreferenceStore.getInstance().getBoolean(key, false));
        a.findViewById(R.id.clean_now).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(a.isFinishing());
    }

    @Test
    public void removeDialogShowsTotalMemoryAndExitFinishesItsHost() {
        new MemorySetup().run();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppRemoveDialog dialog = new AppRemoveDialog();
        dialog.show(host.getSupportFragmentManager(), "remove");
        // Idling the main looper runs the fragment transaction, so the dialog's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        // The dialog shows 4.0 GB from the same setup, while the uninstall screen shows 1.5 GB.
        assertTrue(((TextView) view.findViewById(R.id.clean_content)).getText().toString().contains("4.0 GB"));
        view.findViewById(R.id.exit).performClick();
        // The exit click's work also runs on the looper, so it is idled again before checking that
        // the host finishes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
