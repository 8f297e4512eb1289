/*
 * Shows preferences inflated from R.xml.h and stored in a named SharedPreferences file, including
 * a Wi-Fi scan switch. The switch is hidden when AppContextUtils reports scanning as unsupported,
 * and on each resume its checked state is copied from AppPrefs. The fragment listens for
 * preference changes only between onResume and onPause, and the callback does nothing. The divider
 * setters are overridden so the list shows no visible divider.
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

import com.fast.clean.StringDecoder;
import com.fast.clean.core.prefs.AppPrefs;
import com.fast.clean.utils.context.AppContextUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WifiSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = StringDecoder.decode("");

    private static final String KEY_ENABLE_WIFI_SCAN = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before addPreferencesFromResource, so the inflated preferences
        // read and write that file.
        getPreferenceManager().setSharedPreferencesName(StringDecoder.decode(""));
        addPreferencesFromResource(R.xml.h);
        Preference scanEnable = getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN);
        // Visibility is decided once, when the preferences are created, not on resume.
        scanEnable.setVisible(AppContextUtils.isWifiScanSupported());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gives the list a white background; if the superclass returns null, a second
        // super.onCreateView result is returned instead.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPrefs appPrefs = AppPrefs.getInstance();
        if (appPrefs != null) {
            SwitchPreferenceCompat scanEnable =
                    (SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_ENABLE_WIFI_SCAN);
            // The switch shows the AppPrefs value rather than the stored preference, refreshed on
            // every resume; this is skipped when AppPrefs.getInstance() returns null.
            scanEnable.setChecked(appPrefs.isWifiScanEnabled());
        }

        // Paired with the unregister call in onPause, so the listener is attached only while the
        // fragment is resumed.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public void setDivider(Drawable divider) {
        // The drawable passed by callers is ignored and replaced with a transparent one.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // The requested height is ignored and 0 is always used.
        super.setDividerHeight(0);
    }
}
