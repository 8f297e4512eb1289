package com.fast.clean.core.prefs;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fast.clean.CleanerApp;

/**
 * The app's records that the reminders read.
 */
public class Analytics {

    private static final Analytics sInstance = new Analytics();

    public static Analytics getInstance() {
        return sInstance;
    }

    /** When this app was first installed (ms), 0 if unknown. */
    public long getInstallTime() {
        Context context = CleanerApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
