/*
 * Settings screen for the app lock, built from the R.xml.a preferences and backed by a
 * SharedPreferences file named from the package name plus a decoded suffix. Clicks on three known
 * keys open the password change screen, toggle the periodic LockLockMasterWorker, or start
 * security question setup. While the fragment is resumed it also listens for preference changes.
 * When a decoded key changes, it maps the chosen entry to a delay and broadcasts it as a
 * LockAutoTime.
 */
package com.fast.clean.ui.applock.gui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Data;

import com.fast.clean.StringDecoder;
import com.fast.clean.ui.applock.databases.bean.LockAutoTime;
import com.fast.clean.ui.applock.worker.LockLockMasterWorker;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.work.WorkScheduler;
import com.fast.cleaner.cpu.cool.powerful.R;

public class MySettingFgm extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener{

    public static final String TAG = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name is set before addPreferencesFromResource so that the inflated preferences
        // read and write that file.
        getPreferenceManager().setSharedPreferencesName(getContext().getPackageName() + StringDecoder.decode(""));
        addPreferencesFromResource(R.xml.a);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so changes are handled only while the screen is
        // in front.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (key != null) {
            if (key.equals(StringDecoder.decode(""))) {
                startActivity(new Intent(getContext(), LockReplacePasswordAct.class));
                return true;
            } else if (key.equals(StringDecoder.decode(""))) {
                // The stored flag decides the direction. True cancels the periodic worker; false
                // schedules it and passes the flag, which is false at that point, in the worker's
                // input Data.
                Boolean isCheck = PreferenceStore.getInstance().getBoolean(StringDecoder.decode(""));
                try {
                    if (isCheck) {
                        preference.setSummary(StringDecoder.decode(""));
                        WorkScheduler.cancelPeriodic(LockLockMasterWorker.class);
                    } else {
                        preference.setSummary(StringDecoder.decode(""));
                        Data data = new Data.Builder().putBoolean(StringDecoder.decode(""), isCheck).build();
                        WorkScheduler.schedulePeriodic(LockLockMasterWorker.class, data);
                    }
                } catch (Exception ignored) {
                }
                // The click counts as handled even when scheduling or cancelling threw, since the
                // exception is swallowed above.
                return true;
            } else if (key.equals(StringDecoder.decode(""))) {
                LockUnlearnPasswordAct.startSetSecurityQuestion(getContext());
                return true;
            }
        }
        // Keys not matched above fall back to the default preference handling.
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, StringDecoder.decode(""));
        if (key.equals(StringDecoder.decode(""))) {
            // Delays in milliseconds by position in R.array.i are 0, one minute, five minutes and
            // 0. For example, picking the second entry sends a LockAutoTime of 60000 ms.
            Long[] times = {0L, 60 * 1000L, 5 * 60 * 1000L, 0L};
            String[] selects = getContext().getResources().getStringArray(R.array.i);
            for (int i = 0; i < selects.length; i++) {
                if (sharedPreferences.getString(StringDecoder.decode(""), StringDecoder.decode("")).equals(selects[i])) {
                    Intent intent = new Intent();
                    LockAutoTime autoTime = new LockAutoTime();
                    autoTime.setTime(times[i]);
                    // Only the last entry of the array sets this flag, which travels in the
                    // broadcast alongside the delay.
                    boolean isME = (i == (selects.length - 1));
                    intent.putExtra(StringDecoder.decode(""), autoTime);
                    intent.putExtra(StringDecoder.decode(""), isME);
                    intent.setAction(StringDecoder.decode(""));
                    getContext().sendBroadcast(intent);
                    Log.d(TAG, StringDecoder.decode(""));
                }
            }
        }

    }

    @Override
    public void setDivider(Drawable divider) {
        // The argument is ignored, so dividers are always transparent no matter who calls this.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // Likewise, the height is forced to zero whatever value is passed.
        super.setDividerHeight(0);
    }
}
