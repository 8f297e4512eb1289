/*
 * Tests AppManagerActivity's list of installed apps and the AppDetailDialog opened by tapping a
 * row. start() installs one user app and one system app with InstalledAppsSetup, launches the
 * activity and idles the main looper so posted work finishes before rows are read. names() reads
 * the row titles in child order. tapNotes() clicks the Notes row and flushes fragment
 * transactions, so the dialog can be found under its class's simple name as tag. The tests check
 * which apps are listed, the size text, and what the dialog's View and Cancel buttons start or
 * close.
 */
package com.fast.clean.appmanager;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.run.setup.InstalledAppsSetup;
import com.fast.clean.ui.appmanager.AppDetailDialog;
import com.fast.clean.ui.appmanager.AppManagerActivity;
import com.fast.clean.ui.appmanager.AppSettingsHelper;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    private AppManagerActivity start() {
        // The two installs differ in the last flag, and only Notes, with false, is expected in the
        // list.
        InstalledAppsSetup.install("com.example.notes", "Notes", "2.4.1", 1_600_000_000_000L, 2048, false);
        InstalledAppsSetup.install("android.example.system", "System Service", "1", 1_500_000_000_000L, 1024, true);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // Runs work posted to the main thread so the list has rows before any test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only rows that exist as child views are read, so the result holds the laid-out entries
        // in on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_manager_name)).getText().toString());
        }
        return names;
    }

    private static AppDetailDialog tapNotes(AppManagerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_app_manager);
        // The row is found by its index in names(), which relies on names() keeping child order.
        list.getChildAt(names(list).indexOf("Notes")).performClick();
        // Commits the dialog's pending show so findFragmentByTag can return it.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return (AppDetailDialog) activity.getSupportFragmentManager().findFragmentByTag(AppDetailDialog.class.getSimpleName());
    }

    @Test
    public void listsUserAppsAndViewOpensTheAppsSettings() {
        AppManagerActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rv_app_manager);
        List<String> names = names(list);
        assertTrue(names.contains("Notes"));
        assertFalse(names.contains("System Service"));
        TextView size = list.getChildAt(names.indexOf("Notes")).findViewById(R.id.tv_app_manager_size);
        // 2048 is shown as 2048 / 1024 = 2.0 with one decimal and a KB unit.
        assertEquals("2.0KB", size.getText().toString());

        AppDetailDialog dialog = tapNotes(activity);
        assertTrue(dialog.getDialog().isShowing());
        // View opens the app's system details screen and dismisses the dialog.
        dialog.getDialog().findViewById(R.id.tvView1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The settings screen is started for a result, so it is read from the for-result queue to
        // get its request code too.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        assertEquals("package:com.example.notes", started.intent.getData().toString());
        assertEquals(AppSettingsHelper.REQUEST_CODE, started.requestCode);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AppDetailDialog.class.getSimpleName()));
    }

    @Test
    public void cancelClosesTheDialogOnly() {
        AppManagerActivity activity = start();
        AppDetailDialog dialog = tapNotes(activity);
        // Cancel must dismiss the dialog and start nothing.
        dialog.getDialog().findViewById(R.id.tvCancel1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AppDetailDialog.class.getSimpleName()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNull(started);
    }
}
