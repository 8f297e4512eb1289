/*
 * Drives the CPU cooler screen under Robolectric. Each test prepares the device with CoolDevice,
 * starts CoolActivity and advances the main looper in fixed steps. The first test checks the
 * temperature text, the background colour, the closing of background apps and the hand-off to
 * CleanResultActivity. The second test stores a unit preference before the start, then writes
 * CoolFragment.currentCpuTemp directly and calls CpuTempMonitor.refresh to see which readings the
 * fragment takes. tearDown destroys the activity and clears RxJava hooks, so nothing carries over
 * into the next test.
 */
package com.fast.clean.cool;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.clean.run.setup.CoolDevice;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.cool.CoolActivity;
import com.fast.clean.ui.cool.CoolFragment;
import com.fast.clean.ui.cool.CpuTempMonitor;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoolTest {

    /**
     * Set only by start(); tearDown calls destroy on it, so a test that never calls start() fails
     * in tearDown with a NullPointerException.
     */
    private ActivityController<CoolActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the device state is in place before any activity is built.
        new CoolDevice().run();
    }

    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    private CoolActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be found right after it returns.
        controller = Robolectric.buildActivity(CoolActivity.class).setup();
        return controller.get();
    }

    /** In steps: with paused frames (CoolDevice) an animation frame runs at the end of each step. */
    private static void idle(long ms) {
        // Rounds up to whole 100 ms steps: idle(250) runs steps at t = 0, 100 and 200, which idles
        // 300 ms in all.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(CoolActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void coolerClosesTheAppsTurnsBlueAndOpensTheResult() {
        CoolActivity activity = start();
        // One second in, the first reading is on screen.
        idle(1000);
        // The battery's 41.5 °C, in the default unit (Celsius).
        assertTrue(text(activity, R.id.ft).endsWith("42°C"));
        // Five seconds after the start.
        idle(4000);
        int blue = activity.getResources().getColor(R.color.gp);
        // The cast assumes the view's background is a plain ColorDrawable; any other drawable
        // throws ClassCastException here.
        assertEquals(blue, ((ColorDrawable) activity.findViewById(R.id.vy).getBackground()).getColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fp).getVisibility());
        idle(4000);
        // Robolectric's activity manager shadow records the package last passed to
        // killBackgroundProcesses, so a non-null value means the cooler asked to close at least
        // one app.
        assertNotNull(shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CleanResultActivity.CLEAN_MODE_CPU_COOLER, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        // Uses the same rounded 42 as the on-screen text, not 41.5.
        assertEquals("CPU cooled down to 42°C", next.getStringExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void temperatureShowsInTheChosenUnitAndFollowsOnlyALowerReading() {
        // commit() writes synchronously, so the value is stored before the activity reads it; the
        // "°F" check below shows that "1" selects Fahrenheit.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putString("temp_unit", "1").commit();
        CoolActivity activity = start();
        // Looked up by its tag so the test can read and write its public reading field directly.
        CoolFragment fragment = (CoolFragment) activity.getSupportFragmentManager().findFragmentByTag(CoolFragment.TAG);
        idle(100);
        // 41.5 °C is 106.7 °F.
        assertTrue(text(activity, R.id.ft).endsWith("107°F"));
        // Starts from a lower value; the refresh reads 41.5 again, which is higher, so the field
        // stays at 20 and the text keeps the old 107°F.
        fragment.currentCpuTemp = 20;
        CpuTempMonitor.getInstance().refresh();
        assertEquals(20, fragment.currentCpuTemp, 0);
        assertTrue(text(activity, R.id.ft).endsWith("107°F"));
        // Starts from a higher value; the refreshed 41.5 is lower, so the fragment takes it.
        fragment.currentCpuTemp = 60;
        CpuTempMonitor.getInstance().refresh();
        assertEquals(41.5, fragment.currentCpuTemp, 0.01);
    }
}
