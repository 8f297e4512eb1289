/*
 * Runs junk cleaning end to end. JunkFiles fills external storage with known files, and
 * JunkCleanActivity scans them and shows a scan list, then a result list of six groups whose items
 * can be ticked. A clean deletes the ticked items and opens CleanResultActivity with the freed
 * size. Other tests cover the group checkboxes and the clean button's enabled state, the route
 * taken when the scan finds nothing, and JunkScanner's sorting of files into types, called without
 * any UI. Time is advanced by idling the main looper, and RxJava hooks are cleared after each
 * test.
 */
package com.fast.clean.junkclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.core.stats.StorageStatsProvider;
import com.fast.clean.engine.junk.JunkScanner;
import com.fast.clean.engine.junk.model.JunkItem;
import com.fast.clean.engine.junk.model.JunkType;
import com.fast.clean.run.setup.JunkFiles;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.junkclean.JunkCleanActivity;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class JunkCleanTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void idle(long ms) {
        // One idleFor call runs every main-looper task due within ms, unlike the stepped idle in
        // CoolTest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static File file(String path) {
        // JunkFiles paths are relative to the external storage root.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    private static String text(RecyclerView list, int row, int id) {
        // row is a child index, which matches the adapter position only while the list has not
        // scrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void cleanDeletesTheCheckedJunkAndOpensTheResult() {
        // Must run before the activity is built so that the scan finds the files.
        new JunkFiles().run();
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        // Mid-scan, so only some of the scan rows show their done marker.
        idle(900);
        RecyclerView scan = activity.findViewById(R.id.junk_scan_list);
        // Two of the six types are done after 900 ms.
        assertEquals(2, countDone(scan));
        // By 3900 ms the scan is over and the result list is showing.
        idle(3000);
        RecyclerView result = activity.findViewById(R.id.junk_result_list);
        // Six collapsed groups.
        assertEquals(6, result.getAdapter().getItemCount());
        assertEquals("App cache", text(result, 0, R.id.junk_group_name));
        assertEquals("2 items", text(result, 0, R.id.junk_group_count));
        // Tapping the first group's row opens it.
        result.getChildAt(0).performClick();
        idle(100);
        // Six group rows plus the open group's two item rows make 8.
        assertEquals(8, result.getAdapter().getItemCount());
        // Larger first: maps, then mail, which is left out.
        assertEquals(SizeFormatter.formatSize(200000), text(result, 2, R.id.junk_item_size));
        Button clean = activity.findViewById(R.id.junk_clean);
        String before = clean.getText().toString();
        // Unticks the item in row 2, the mail cache, under the group row 0 and the maps row 1.
        result.getChildAt(2).findViewById(R.id.junk_item_check).performClick();
        idle(100);
        // Unticking one item clears its group's box, and the button's text changes to the new
        // selected size.
        assertFalse(((CheckBox) result.getChildAt(0).findViewById(R.id.junk_group_check)).isChecked());
        assertNotEquals(before, clean.getText().toString());

        // The stored total adds up across cleans, so reading it first lets the difference below
        // measure only this clean.
        long total = AppPrefs.getInstance().getTotalJunkSize();
        clean.performClick();
        idle(3000);
        // JUNK[0] is the unticked mail cache, so it survives; every other JUNK entry and the
        // unlisted KEEP file are checked next.
        assertTrue(file(JunkFiles.JUNK[0][0]).exists());
        for (int i = 1; i < JunkFiles.JUNK.length; i++) {
            assertFalse(JunkFiles.JUNK[i][0], file(JunkFiles.JUNK[i][0]).exists());
        }
        assertTrue(file(JunkFiles.KEEP).exists());
        // The leftover folder of the uninstalled app goes as a whole.
        assertFalse(file("Android/data/com.example.oldgame").exists());
        // Expected below: 1,500,000 + 800,000 + 300,000 + 3,000,000 + 40,000 + 60,000 + 90,000 =
        // 5,790,000 bytes, without the 200,000-byte mail cache.
        long cleaned = AppPrefs.getInstance().getTotalJunkSize() - total;
        // All but the mail cache; the apps hold no memory here.
        assertEquals(1500000 + 800000 + 300000 + 3000000 + 40000 + 60000 + 90000, cleaned);
        assertTrue(AppPrefs.getInstance().getLastJunkCleanTime() > 0);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        assertNotNull(shadowOf(am).getBackgroundPackage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CleanResultActivity.CLEAN_MODE_JUNK_CLEAN, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        // The result screen gets the same freed size, formatted by SizeFormatter.
        assertEquals(SizeFormatter.formatSize(cleaned), next.getStringExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO));
        assertTrue(activity.isFinishing());
    }

    private static int countDone(RecyclerView scan) {
        int done = 0;
        for (int i = 0; i < scan.getChildCount(); i++) {
            // isShown() is true only if the marker and all its ancestors are visible, so hidden
            // rows don't count.
            if (scan.getChildAt(i).findViewById(R.id.junk_scan_done).isShown()) done++;
        }
        return done;
    }

    @Test
    public void groupBoxSetsAllItsItemsAndNothingCheckedDisablesClean() {
        new JunkFiles().run();
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        idle(4000);
        RecyclerView result = activity.findViewById(R.id.junk_result_list);
        result.getChildAt(0).performClick();
        idle(100);
        // Row count is 6 groups plus 2 open items; item rows have no group box and are skipped, so
        // only the group boxes are clicked, which unticks every item.
        for (int i = 0; i < 6 + 2; i++) {
            if (result.getChildAt(i).findViewById(R.id.junk_group_check) != null) {
                result.getChildAt(i).findViewById(R.id.junk_group_check).performClick();
            }
        }
        idle(100);
        assertFalse(((CheckBox) result.getChildAt(1).findViewById(R.id.junk_item_check)).isChecked());
        // With nothing ticked, the clean button is disabled.
        assertFalse(activity.findViewById(R.id.junk_clean).isEnabled());
        // Tapping the open group's row closes it again.
        result.getChildAt(0).performClick();
        idle(100);
        assertEquals(6, result.getAdapter().getItemCount());
    }

    @Test
    public void aScanThatFindsNothingOpensTheEmptyResult() {
        // The trampoline runs io work on the calling thread; with no JunkFiles.run here, the scan
        // finds nothing.
        RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        idle(4000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(CleanResultActivity.CLEAN_MODE_JUNK_CLEAN, next.getIntExtra(CleanResultActivity.EXTRA_CLEAN_MODE, -1));
        // An empty result passes an empty size text.
        assertEquals("", next.getStringExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rulesTellInstalledAppsFromLeftoversAndSkipOtherFiles() {
        new JunkFiles().run();
        // A log inside an installed app's files folder and an empty file in a cache folder;
        // neither shows up in the lists below, and the log's 5000 bytes are not in the sum.
        JunkFiles.create("Android/data/com.example.mail/files/app.log", 5000);
        JunkFiles.create("Android/data/com.example.chat/cache/empty/.nomedia", 0);
        Map<JunkType, List<JunkItem>> found = new JunkScanner(RuntimeEnvironment.getApplication()).scan(false);
        // The order follows size, larger first.
        assertEquals(Arrays.asList("Maps", "Mail"), names(found.get(JunkType.APP_CACHE)));
        assertEquals(Arrays.asList("com.example.oldgame"), names(found.get(JunkType.RESIDUAL_FILES)));
        assertEquals(Arrays.asList("adcache"), names(found.get(JunkType.AD_JUNK)));
        assertEquals(Arrays.asList("game_installer.apk"), names(found.get(JunkType.OBSOLETE_APK)));
        assertEquals(Arrays.asList(".thumbnails", "upload.tmp", "crash.log"), names(found.get(JunkType.SYSTEM_JUNK)));
        assertTrue(found.get(JunkType.MEMORY).isEmpty());
        long sum = 0;
        for (String[] junk : JunkFiles.JUNK) {
            sum += Long.parseLong(junk[1]);
        }
        // The junk size reported by StorageStatsProvider equals the sum of the JUNK size column
        // alone.
        assertEquals(sum, StorageStatsProvider.getInstance(RuntimeEnvironment.getApplication()).getJunkSize());
    }

    private static List<String> names(List<JunkItem> items) {
        List<String> names = new ArrayList<>();
        for (JunkItem item : items) {
            // toString() lets the lists compare equal to plain String lists.
            names.add(item.getName().toString());
        }
        return names;
    }
}
