package com.fast.clean;

import android.app.Application;
import android.content.Context;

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
    }
}
