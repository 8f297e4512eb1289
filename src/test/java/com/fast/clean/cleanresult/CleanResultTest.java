/*
 * Tests CleanResultActivity, which shows the finished clean mode's title and text above a list of
 * guide entries that has an ad slot. start() puts the mode and text into the intent, makes RxJava
 * computation work run in line, builds the activity and advances the main looper by 3 s. tearDown
 * destroys the activity and resets RxJava. The tests check the title, text and list, that a guide
 * entry opens a screen and closes this one, that the entries follow device state and mode, and
 * that back closes the screen.
 */
package com.fast.clean.cleanresult;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.run.setup.BoostDevice;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.cleanresult.FeatureGuideAdapter;
import com.fast.clean.ui.cleanresult.FeatureInfo;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CleanResultTest {

    private ActivityController<CleanResultActivity> controller;

    private CleanResultActivity start(int mode, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanResultActivity.class)
                .putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, mode)
                .putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, text);
        // The 10 ms timer after the animation runs in line, so it ends within the looper's clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        controller = Robolectric.buildActivity(CleanResultActivity.class, intent).setup();
        // Three seconds of looper time covers the result animation and the timer after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        RxJavaPlugins.reset();
    }

    @Test
    public void resultShowsTextAndGuideEntryOpensItsScreen() {
        CleanResultActivity activity = start(CleanResultActivity.CLEAN_MODE_PHONE_BOOST, "Freed 12 MB");
        assertEquals("Phone Boost", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Freed 12 MB", ((TextView) activity.findViewById(R.id.rd)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Five items, with the ad at position 1.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(FeatureGuideAdapter.DATA_AD, list.getAdapter().getItemViewType(1));

        // The first entry's action must start some screen and finish this one.
        list.getChildAt(0).findViewById(R.id.guide_action).performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void guideEntriesFollowTheDeviceAndTheMode() {
        // The device setup has four running apps, which the boost entry's title counts.
        new BoostDevice().run();
        // A sticky broadcast of level 30 on scale 100, 30%, stays available to receivers
        // registered later, such as the activity's.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        CleanResultActivity activity = start(CleanResultActivity.CLEAN_MODE_BATTERY_SAVER, "");
        boolean boostSeen = false;
        // Each of the 30 calls must keep five entries, the ad at 1 and no battery entry, while the
        // boost entry only has to appear in at least one call.
        for (int i = 0; i < 30; i++) {
            List<FeatureInfo> features = activity.getGuideFeatures();
            assertEquals(5, features.size());
            assertEquals(FeatureGuideAdapter.DATA_AD, features.get(1).getDataType());
            for (FeatureInfo feature : features) {
                // No battery entry on the battery saver's own result screen.
                assertNotEquals(6, feature.getActionType());
                // Type 1 marks the boost entry checked by boostSeen.
                if (feature.getActionType() == 1) {
                    assertEquals("4 apps are running", feature.getTitle());
                    boostSeen = true;
                }
            }
        }
        assertTrue(boostSeen);
    }

    @Test
    public void backClosesTheScreen() {
        CleanResultActivity activity = start(CleanResultActivity.CLEAN_MODE_CPU_COOLER, "Cooled");
        // Back must finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
