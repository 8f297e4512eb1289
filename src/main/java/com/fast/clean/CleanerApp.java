package com.fast.clean;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fast.clean.ui.wifispeed.NetBroadcastReceiver;

import androidx.work.Configuration;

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
        sContext = getApplicationContext();
        registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** WorkManager starts from here on first use: aapt merges no library manifest. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
