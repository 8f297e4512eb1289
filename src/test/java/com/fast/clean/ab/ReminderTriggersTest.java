/*
 * Checks under Robolectric that the application registers its four reminder receivers at start,
 * and that two of them react to broadcasts as expected. The helper registered() finds each
 * receiver among the shadow application's registered receivers. The tests then call that
 * receiver's onReceive directly and read the started activity from the shadow application's queue.
 * The battery test also reads the last prompt time from Analytics. The uninstall test switches the
 * AudioManager mode to show that a call in progress holds the reminder back.
 */
package com.fast.clean.ab;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;

import com.fast.clean.StringDecoder;
import com.fast.clean.core.store.Analytics;
import com.fast.clean.ui.ab.ABManager;
import com.fast.clean.ui.ab.ACManager;
import com.fast.clean.ui.ab.AppUninstallActivity;
import com.fast.clean.ui.ab.AppUninstallManager;
import com.fast.clean.ui.ab.BatteryManager;
import com.fast.clean.ui.ab.ChargeRemindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTriggersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The receivers that the app registered at its start. */
    private BroadcastReceiver registered(Class<?> cls) {
        // Receivers are checked in registration order, and the first one that is an instance of
        // cls is returned; isInstance means a subclass also matches. Every class seen is
        // collected, so the failure message lists everything that was registered when nothing
        // matches.
        List<Class<?>> found = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            found.add(w.broadcastReceiver.getClass());
            if (cls.isInstance(w.broadcastReceiver)) {
                return w.broadcastReceiver;
            }
        }
        // AssertionError makes JUnit report a test failure with that list instead of a null being
        // returned to the caller.
        throw new AssertionError(cls + " not registered: " + found);
    }

    @Test
    public void appRegistersTheFourReceivers() {
        // Each call fails the test by itself if its receiver is absent; the returned receivers are
        // not needed.
        registered(ABManager.ABReceiver.class);
        registered(ACManager.ACReceiver.class);
        registered(BatteryManager.BatteryChangeReceiver.class);
        registered(AppUninstallManager.AppUninstallReceiver.class);
    }

    @Test
    public void batteryBroadcastLaunchesChargeReminderAndRecordsIt() {
        // Taken before onReceive runs, so a prompt time recorded during the call on the same
        // millisecond clock must be at or after it.
        long before = System.currentTimeMillis();
        registered(BatteryManager.BatteryChangeReceiver.class).onReceive(app, new Intent(StringDecoder.decode("")));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeRemindActivity.class.getName(), next.getComponent().getClassName());
        // The receiver starts the activity from the application context, not an activity, so the
        // intent has to carry FLAG_ACTIVITY_NEW_TASK; the mask tests just that bit.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(Analytics.getInstance().getLastPromptTime() >= before);
    }

    @Test
    public void uninstallReminderSkipsThisAppAndCalls() {
        BroadcastReceiver receiver = registered(AppUninstallManager.AppUninstallReceiver.class);
        // A package URI naming this app itself, the case the receiver has to ignore.
        Intent own = new Intent(StringDecoder.decode("")).setData(Uri.parse("package:" + app.getPackageName()));
        receiver.onReceive(app, own);
        // getNextStartedActivity removes what it returns from the queue, so each null check only
        // covers starts since the previous read.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent other = new Intent(StringDecoder.decode("")).setData(Uri.parse("package:com.example.other"));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // During a call, an uninstall of some other package still shows nothing.
        audio.setMode(AudioManager.MODE_IN_CALL);
        receiver.onReceive(app, other);
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the mode back to normal, the same intent now opens AppUninstallActivity, so the
        // earlier null came from the call mode and not from the package.
        audio.setMode(AudioManager.MODE_NORMAL);
        receiver.onReceive(app, other);
        assertEquals(AppUninstallActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
