/*
 * Checks the settings and about screens under Robolectric. Values seeded in the "settings"
 * shared-preferences file show on the preference switches, and changes are read back through
 * AppPrefs or the same file. Some changes post events on the default EventBus, which this class
 * subscribes to only around the changes it triggers.
 */
package com.fast.clean.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.ui.settings.AboutActivity;
import com.fast.clean.ui.settings.NotificationSettingEvent;
import com.fast.clean.ui.settings.PrivacyActivity;
import com.fast.clean.ui.settings.SettingsActivity;
import com.fast.clean.ui.settings.TempUnitChangedEvent;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Filled by both subscriber methods in arrival order, so the test can check the count and the
     * order of posted events.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Called by EventBus for each NotificationSettingEvent while this instance is registered.
     */
    @Subscribe
    public void onEvent(NotificationSettingEvent e) {
        events.add(e);
    }

    /**
     * Appends to the same list, so the order relative to notification events is kept.
     */
    @Subscribe
    public void onEvent(TempUnitChangedEvent e) {
        events.add(e);
    }

    /** The switches read back through AppPrefs, the shake level list, the events and About. */
    @Test
    public void settingsKeepSwitchesAndPostEvents() {
        // Seeded before the activity is built, so the fragment shows auto boost as on when it
        // creates its switches.
        SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        file.edit().putBoolean("enable_auto_boost", true).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) controller.get()
                .getSupportFragmentManager().findFragmentByTag("MySettingFragment");
        assertTrue(((SwitchPreferenceCompat) fragment.findPreference("enable_auto_boost")).isChecked());
        ListPreference level = fragment.findPreference("shake_level_setting");
        // The shake level list stays hidden until shake boost is switched on.
        assertFalse(level.isVisible());

        // Registered only while the changes run and unregistered in finally, so a failing
        // assertion does not leave this instance on the shared default bus.
        EventBus.getDefault().register(this);
        try {
            ((SwitchPreferenceCompat) fragment.findPreference("shake_boost_enable")).setChecked(true);
            assertTrue(level.isVisible());
            assertTrue(AppPrefs.getInstance().isShakeBoostEnabled());
            level.setValue("2");
            // Value "2" shows the entry at index 2 of the level array as the summary.
            assertEquals(controller.get().getResources().getStringArray(R.array.d)[2], level.getSummary());
            ((SwitchPreferenceCompat) fragment.findPreference("enable_notification")).setChecked(false);
            assertFalse(AppPrefs.getInstance().isNotificationEnabled());
            ((ListPreference) fragment.findPreference("temp_unit")).setValue("1");
            ((ListPreference) fragment.findPreference("schedule_scan_interval_day")).setValue("7");
            // Choosing a scan interval writes a positive last_scan_config_time into the same file.
            assertTrue(file.getLong("last_scan_config_time", 0) > 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Exactly two events arrive. Turning notifications off posts the first and changing the
        // temperature unit posts the second; the shake and scan changes post neither type.
        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof NotificationSettingEvent);
        assertTrue(events.get(1) instanceof TempUnitChangedEvent);

        // The click goes through onPreferenceTreeClick, which starts AboutActivity.
        fragment.onPreferenceTreeClick(fragment.findPreference("key_about_us"));
        assertEquals(AboutActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** About shows the version and opens the privacy link; Privacy loads the policy; up finishes both. */
    @Test
    public void aboutAndPrivacy() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.2", ((TextView) about.findViewById(R.id.a1e)).getText().toString());
        about.findViewById(R.id.tq).performClick();
        Intent link = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // A menu item with the home id acts as the toolbar up button; the same item is used on
        // both screens.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(about.onOptionsItemSelected(up));
        assertTrue(about.isFinishing());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        // Privacy loads the very URL that the about screen's link intent carried.
        assertEquals(link.getDataString(),
                shadowOf((WebView) privacy.findViewById(R.id.a1p)).getLastLoadedUrl());
        assertTrue(privacy.onOptionsItemSelected(up));
        assertTrue(privacy.isFinishing());
    }
}
