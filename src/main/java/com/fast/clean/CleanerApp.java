/*
 * The Application class stores the application context in a static field for code that has no
 * Context of its own. At start it registers app-wide receivers and managers, and it hands
 * WorkManager its configuration when asked.
 */
package com.fast.clean;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.work.Configuration;

import com.ad.report.TCUtil;
import com.fast.clean.ui.ab.ABManager;
import com.fast.clean.ui.ab.ACManager;
import com.fast.clean.ui.ab.AppUninstallManager;
import com.fast.clean.ui.ab.BatteryManager;
import com.fast.clean.ui.wifispeed.NetBroadcastReceiver;

/**
 * The application: keeps its context for the app's singletons.
 */
public class CleanerApp extends Application implements Configuration.Provider {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the registrations below. AppPrefs and the core/prefs Analytics read
        // it through getContext, and it is null until onCreate runs.
        sContext = getApplicationContext();
        // The receiver is registered on the application, so it listens for connectivity changes
        // for the life of the process.
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ABManager.instance.registerReceiver(sContext);
        ACManager.instance.init(sContext);
        BatteryManager.INSTANCE.register(sContext);
        AppUninstallManager.INSTANCE.register(sContext);
        TCUtil.registerAdListener(sContext);
    }

    /** WorkManager starts from here on first use: aapt merges no library manifest. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Returns the default configuration, which WorkManager reads on its first use.
        return new Configuration.Builder().build();
    }
}
