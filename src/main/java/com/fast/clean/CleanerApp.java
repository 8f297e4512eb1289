package com.fast.clean;

import android.app.Application;
import android.content.Context;

import com.ad.report.TCUtil;
import com.fast.clean.ui.ab.ABManager;
import com.fast.clean.ui.ab.ACManager;
import com.fast.clean.ui.ab.AppUninstallManager;
import com.fast.clean.ui.ab.BatteryManager;

/**
 * The application: keeps its context for the app's singletons.
 */
public class CleanerApp extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        ABManager.instance.registerReceiver(sContext);
        ACManager.instance.init(sContext);
        BatteryManager.INSTANCE.register(sContext);
        AppUninstallManager.INSTANCE.register(sContext);
        TCUtil.registerAdListener(sContext);
    }
}
