/*
 * Robolectric tests of SaverActivity on devices built by SaverDevice or BoostDevice. Each test
 * runs its setup before start, which takes the activity through create, start and resume. idle
 * then advances the main looper's clock so delayed work runs. The tests check which apps are
 * listed, which app is closed last and the extras of the started CleanResultActivity.
 */
package com.fast.clean.saver;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.run.setup.BoostDevice;
import com.fast.clean.run.setup.SaverDevice;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.saver.DrainAppsAdapter;
import com.fast.clean.ui.saver.SaverActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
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
public class SaverTest {

    private ActivityController<SaverActivity> controller;

    /**
     * Resetting RxJavaPlugins drops the scheduler handlers a setup installed, so they do not carry
     * into the next test.
     */
    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    private SaverActivity start() {
        controller = Robolectric.buildActivity(SaverActivity.class).setup();
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(SaverActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void saverClosesTheCheckedAppsAndOpensTheResult() {
        new SaverDevice().run();
        SaverActivity activity = start();
        // Gives delayed loading 5 s of looper time before the grid is read.
        idle(5000);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Running, used and not system, the most used first: Chat has no use, System UI is a system app.
        assertEquals(3, grid.getChildCount());
        assertEquals("Maps", ((TextView) grid.getChildAt(0).findViewById(R.id.c9)).getText().toString());
        assertEquals("3 apps are draining your battery", text(activity, R.id.qj));
        // 90 % of the use: 324 minutes.
        assertTrue(text(activity, R.id.d5).contains("32"));
        String before = text(activity, R.id.d5);
        grid.getChildAt(0).performClick();
        assertNotEquals(before, text(activity, R.id.d5));
        // Read after the click, so it is the estimate for the apps still checked and matches the
        // result text asserted below.
        int minutes = ((DrainAppsAdapter) grid.getAdapter()).getEstimateSavedMins();

        activity.findViewById(R.id.eb).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fp).getVisibility());
        idle(2000);
        // Mail and Music are closed, Music last; Maps stays.
        String killed = shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        // getBackgroundPackage holds the package of the last killBackgroundProcesses call, so only
        // the final close is visible here.
        assertEquals(BoostDevice.APPS[2][0], killed);
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CleanResultActivity.CLEAN_MODE_BATTERY_SAVER, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        assertEquals(activity.getString(R.string.saver_result, minutes), next.getStringExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFullLastRowKeepsItsRoomAboveTheButton() {
        new SaverDevice().run();
        // Adds 5 minutes of use for APPS[3][0], so a fourth app qualifies for the grid.
        SaverDevice.use((UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE),
                BoostDevice.APPS[3][0], 5);
        SaverActivity activity = start();
        idle(5000);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(4, grid.getChildCount());
        int halfSpace = activity.getResources().getDimensionPixelSize(R.dimen.eg);
        // The fourth item's bottom decoration must exceed twice R.dimen.eg, so it holds more than
        // the ordinary spacing.
        assertTrue(grid.getLayoutManager().getBottomDecorationHeight(grid.getChildAt(3)) > halfSpace * 2);
    }

    @Test
    public void unusedAppsGoStraightToTheClosingStage() {
        // Only BoostDevice runs here: no usage is recorded, so no app qualifies for the list.
        new BoostDevice().run();
        SaverActivity activity = start();
        idle(5000);
        assertEquals(View.GONE, activity.findViewById(R.id.x5).getVisibility());
        assertEquals(activity.getString(R.string.kill_none), text(activity, R.id.kill_name));
        idle(1000);
        // Nothing was closed, so the shadow never recorded a background package.
        assertNull(shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.CLEAN_MODE_BATTERY_SAVER, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        // With nothing closed, the result text is built with 0 saved minutes.
        assertEquals(activity.getString(R.string.saver_result, 0), next.getStringExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO));
    }
}
