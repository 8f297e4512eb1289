package com.fast.clean.run.setup;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device with a usage access settings screen and usage access off; the user turns it on 3 s
 * after the start. RxJava's timers run on the main looper's clock.
 */
public class UsageAccessLater implements Runnable {
    @Override
    public void run() {
        revoke();
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccessSettings");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(settings);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(settings, new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).postDelayed(UsageAccessLater::grant, 3000);
    }

    public static void grant() {
        setMode(AppOpsManager.MODE_ALLOWED);
    }

    /** Usage access off (Robolectric allows every app op by default). */
    public static void revoke() {
        setMode(AppOpsManager.MODE_IGNORED);
    }

    private static void setMode(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        ((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }
}
