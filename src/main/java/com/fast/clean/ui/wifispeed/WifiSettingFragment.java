/*
 * Shows a settings screen built from an XML preference resource and stored in the "settings"
 * shared-preferences file. When Wi-Fi scanning is unsupported, the `enable_wifi_scan` switch is
 * hidden. On each resume its checked state is overwritten from AppPrefs, and a change listener is
 * registered only between `onResume` and `onPause`. The divider setters are overridden so that any
 * divider passed in becomes transparent with zero height.
 */
package com.fast.clean.ui.wifispeed;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.utils.context.AppContextUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WifiSettingFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name has to be set before `addPreferencesFromResource`, so that the inflated
        // preferences read and write that file.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.f);
        Preference enableWifiScan = getPreferenceManager().findPreference("enable_wifi_scan");
        enableWifiScan.setVisible(AppContextUtils.isWifiScanSupported());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Paints the list background white. If the first `super` call returned null, `super` is
        // called a second time and that result is returned as is.
        if (v != null) {
            v.setBackgroundColor(Color.WHITE);
            return v;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in `onResume`, so the listener is only
        // attached while the fragment is resumed.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPrefs appPrefs = AppPrefs.getInstance();

        if (appPrefs != null) {
            // The lookup is cast, so the XML entry for `enable_wifi_scan` must be a
            // SwitchPreferenceCompat. Each resume replaces its checked state with the AppPrefs
            // value.
            SwitchPreferenceCompat enableWifiScan = (SwitchPreferenceCompat) getPreferenceManager().findPreference("enable_wifi_scan");
            enableWifiScan.setChecked(appPrefs.isWifiScanEnabled());
        }

        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void setDivider(Drawable divider) {
        // Whatever divider is requested, a transparent one is passed on instead.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        super.setDividerHeight(0);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }
}
