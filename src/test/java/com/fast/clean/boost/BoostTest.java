/*
 * Drives BoostActivity on a device filled by BoostDevice, with MemoryShadow standing in for
 * ActivityManager's per-process memory query. idle(ms) advances the main looper's clock instead of
 * sleeping. The tests tick rows, press the boost button, then check the total in AppPrefs, the
 * package killed through ActivityManager, a BoostFinishedEvent caught by Finished, and the start
 * of CleanResultActivity. setUp fills the device and registers the subscriber on EventBus.
 * tearDown unregisters it, destroys the activity and resets RxJava hooks.
 */
package com.fast.clean.boost;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.run.setup.BoostDevice;
import com.fast.clean.ui.boost.BoostActivity;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.main.event.BoostFinishedEvent;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostTest.MemoryShadow.class, qualifiers = "w360dp-h800dp")
public class BoostTest {

    /** Each process holds as many KB as its pid. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        /**
         * Only the first pid is read and one entry is returned, so each query is expected to name
         * a single process.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.dalvikPss = pids[0];
            return new Debug.MemoryInfo[]{info};
        }
    }

    public static class Finished {
        /**
         * Counts each BoostFinishedEvent so a test can check the boost finished exactly once.
         */
        int count;

        @Subscribe
        public void on(BoostFinishedEvent event) {
            count++;
        }
    }

    private final Finished finished = new Finished();
    /**
     * Kept in a field so tearDown can destroy whichever activity the test started.
     */
    private ActivityController<BoostActivity> controller;

    private BoostActivity start(Intent intent) {
        controller = Robolectric.buildActivity(BoostActivity.class, intent).setup();
        return controller.get();
    }

    @Before
    public void setUp() {
        // The device setup gives four listed apps over five processes with pids 1000 to 1004.
        new BoostDevice().run();
        EventBus.getDefault().register(finished);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(finished);
        controller.destroy();
        // Clears RxJava scheduler hooks so none carries into the next test.
        RxJavaPlugins.reset();
    }

    private static void idle(long ms) {
        // idleFor advances the looper's fake clock and runs every delayed task due within it, so
        // animations and timers end without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static long boosted() {
        // A running total that outlives a test, so the tests compare values taken before and
        // after.
        return AppPrefs.getInstance().getTotalBoostedMemory();
    }

    @Test
    public void boostClosesTheCheckedAppsAndOpensTheResult() {
        BoostActivity activity = start(null);
        idle(2000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getAdapter().getItemCount());
        // Maps has two processes (pids 1001 and 1004): the most memory, so first.
        assertEquals("Maps", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View boost = activity.findViewById(R.id.e2);
        assertEquals(View.VISIBLE, boost.getVisibility());
        String before = ((TextView) activity.findViewById(R.id.m4)).getText().toString();
        // Unticking the first row must change the text captured in before.
        list.getChildAt(0).findViewById(R.id.f2).performClick();
        assertNotEquals(before, ((TextView) activity.findViewById(R.id.m4)).getText().toString());

        long total = boosted();
        boost.performClick();
        // The total must grow by (1000 + 1002 + 1003) KB × 1024 = 3,077,120 bytes.
        idle(5000);
        // Mail 1000, Music 1002 and Chat 1003 KB stay checked; Mail, the smallest, is closed last.
        assertEquals((1000 + 1002 + 1003) * 1024L, boosted() - total);
        // The shadow keeps the last package passed to killBackgroundProcesses.
        String killed = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertEquals(BoostDevice.APPS[0][0], killed);
        assertEquals(1, finished.count);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CleanResultActivity.CLEAN_MODE_PHONE_BOOST, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boostButtonIsDisabledWithNothingChecked() {
        BoostActivity activity = start(null);
        idle(2000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(4, list.getChildCount());
        // leaving the screen and coming back keeps the button following the ticks
        controller.pause().resume();
        // Clicks every row once, unticking all four.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewById(R.id.f2).performClick();
        }
        assertFalse(activity.findViewById(R.id.e2).isEnabled());
    }

    @Test
    public void autoBoostNeedsNoTap() {
        // With EXTRA_AUTO_BOOST set, all five processes are boosted: 5010 KB × 1024 = 5,130,240
        // bytes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoostActivity.class)
                .putExtra(BoostActivity.EXTRA_AUTO_BOOST, true);
        long total = boosted();
        BoostActivity activity = start(intent);
        idle(5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((1000 + 1001 + 1002 + 1003 + 1004) * 1024L, boosted() - total);
    }
}
