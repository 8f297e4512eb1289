/*
 * Fakes a busy device. RxJava io and computation work moves onto the trampoline scheduler, so it
 * runs on the calling thread. Each app in APPS is installed with its label, and the activity
 * manager gets one process per app plus one extra.
 */
package com.fast.clean.run.setup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * A device with four other apps installed and running (one with two processes). The app's
 * background work runs in line, so each step shows within the run's clock.
 */
public class BoostDevice implements Runnable {

    public static final String[][] APPS = {
            {"com.example.mail", "Mail"}, {"com.example.maps", "Maps"},
            {"com.example.music", "Music"}, {"com.example.chat", "Chat"}};

    @Override
    public void run() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Pids start at 1000: Mail 1000, Maps 1001, Music 1002 and Chat 1003, with the extra
        // process taking 1004.
        int pid = 1000;
        for (String[] entry : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = entry[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = entry[0];
            info.applicationInfo.nonLocalizedLabel = entry[1];
            shadowOf(app.getPackageManager()).installPackage(info);
            processes.add(process(entry[0], entry[0], pid++));
        }
        // A second process for Maps, named with a :service suffix, so Maps has two processes under
        // one package.
        processes.add(process(APPS[1][0], APPS[1][0] + ":service", pid));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, String name, int pid) {
        // Each process lists its own package as the only entry of its package list.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, pid, new String[]{pkg});
        return process;
    }
}
