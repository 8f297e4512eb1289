package com.fast.clean.run.setup;

import android.app.Application;
import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.fast.clean.core.notification.NotificationCleanService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.robolectric.RuntimeEnvironment;

/**
 * Runs RxJava's timers on the main looper's clock, and grants notification access (the user's
 * switch in the system settings) 5 s after the start.
 */
public class NotificationGrantLater implements Runnable {
    @Override
    public void run() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        new Handler(Looper.getMainLooper()).postDelayed(NotificationGrantLater::grant, 5000);
    }

    public static void grant() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationCleanService.class).flattenToString());
    }
}
