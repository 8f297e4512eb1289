/*
 * Builds the settings screen from an XML preference resource backed by the shared preferences file
 * named settings. onResume copies switch states from AppPrefs and registers this fragment as a
 * change listener, which onPause unregisters, so change callbacks arrive only while the screen is
 * resumed. onSharedPreferenceChanged dispatches by key: it posts bus events, shows or hides the
 * shake level row, refreshes that row's label, or records the scan configuration time.
 */
package com.fast.clean.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.ui.widgets.preference.ShakeLevelListPreference;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.analytics.EventTracker;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public SettingsFragment() {
		new Handler(Looper.myLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					getActivity();
				}
			}
		};
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		// The file name must be set before addPreferencesFromResource so the inflated preferences
		// read and write that file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.e);

		AppPrefs appPrefs = AppPrefs.getInstance();

		// findPreference returns null for a key that is not in the XML, so this line requires
		// install_applock_enable to be declared there.
		getPreferenceManager().findPreference("install_applock_enable").setVisible(true);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		if(view != null)
		{
			view.setBackgroundColor(Color.WHITE);
			return view;
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	public void onPause()
	{
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	public boolean onPreferenceTreeClick(Preference preference)
	{
		String key = preference.getKey();
		// Checking key for null first matters because preferences declared without a key return
		// null from getKey.
		if(key != null && key.equals("key_about_us"))
		{
			startActivity(new Intent(getActivity(), AboutActivity.class));
			return true;
		}
		return super.onPreferenceTreeClick(preference);
	}

	public void onResume()
	{
		super.onResume();
		AppPrefs appPrefs = AppPrefs.getInstance();
		if (appPrefs != null)
		{
			((SwitchPreferenceCompat)getPreferenceManager().findPreference("enable_notification")).setChecked(appPrefs.isNotificationEnabled());
			Preference shakeLevelListPreference = getPreferenceManager().findPreference("shake_level_setting");
			// The shake level row is visible only while shake boost is on, matching what
			// onSharedPreferenceChanged does when that switch flips.
			if (appPrefs.isShakeBoostEnabled())
			{
				((SwitchPreferenceCompat)getPreferenceManager().findPreference("shake_boost_enable")).setChecked(true);
				if (shakeLevelListPreference != null)
				{
					shakeLevelListPreference.setVisible(true);
				}
			}
			else
			{
				((SwitchPreferenceCompat)getPreferenceManager().findPreference("shake_boost_enable")).setChecked(false);
				if (shakeLevelListPreference != null)
				{
					shakeLevelListPreference.setVisible(false);
				}
			}
			((SwitchPreferenceCompat)getPreferenceManager().findPreference("uninstall_clean_enable")).setChecked(appPrefs.isUninstallCleanEnabled());
			((SwitchPreferenceCompat)getPreferenceManager().findPreference("install_applock_enable")).setChecked(appPrefs.isAppLockEnabled());
			((SwitchPreferenceCompat)getPreferenceManager().findPreference("enable_auto_boost")).setChecked(appPrefs.isAutoBoostEnabled());
		}

		// Registering after the setChecked calls above keeps the values they persist from being
		// handled as user changes in onSharedPreferenceChanged.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}


	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Only one branch runs per change; enable_notification and temp_unit must match exactly,
		// while the other keys ignore case.
		if (key.equals("enable_notification")) {
			EventBus.getDefault().post(new NotificationSettingEvent());
		}
		else if (key.equalsIgnoreCase("shake_boost_enable"))
		{
			// Reads the new value from the changed file, defaulting to false if the key is absent.
			boolean shakeState = sharedPreferences.getBoolean(key, false);
			ShakeLevelListPreference shakeLevelListPreference = (ShakeLevelListPreference)getPreferenceManager().findPreference("shake_level_setting");
			if (shakeLevelListPreference != null)
			{
				shakeLevelListPreference.setVisible(shakeState);
			}
			if (!shakeState)
			{
				EventTracker.trackShakeBoostOff(getContext());
			}
		}
		else if (key.equalsIgnoreCase("shake_level_setting"))
		{
			ShakeLevelListPreference shakeLevelListPreference = (ShakeLevelListPreference)getPreferenceManager().findPreference("shake_level_setting");
			// Falls back to level 1 when the stored value is missing or not a number. The level
			// then indexes the string array for the row's shown label, so a stored value of 2
			// shows the third entry.
			int level = 1;
			try
			{
				level = Integer.parseInt(shakeLevelListPreference.getValue());
			}
			catch (Exception ignored)
			{
			}
			if (getResources() != null)
			{
				shakeLevelListPreference.setDisplayValue(getResources().getStringArray(R.array.d)[level]);
			}
		}
		else if (key.equalsIgnoreCase("schedule_scan_interval_day")) {
			EventReporter.report(this.getContext(), "scheduledscan_setting_set");
			// Stores the current time in milliseconds since the epoch each time the scan interval
			// changes.
			AppPrefs.getInstance().putLong("last_scan_config_time", new Date().getTime());
		}
		else if (key.equals("temp_unit")) {
			EventBus.getDefault().post(new TempUnitChangedEvent());
		}
	}

	// Dividers between preferences are always hidden
	public void setDivider(Drawable drawable)
	{
		super.setDivider(new ColorDrawable(0));
	}

	public void setDividerHeight(int height)
	{
		// Forcing height 0 matches the transparent divider, so any requested height still leaves
		// no space between rows.
		super.setDividerHeight(0);
	}
}
