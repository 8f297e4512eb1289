/*
 * Prepares an app-lock scenario before the app runs. WorkManager is replaced by an inline instance
 * first, so work scheduled by later steps runs at once. Then three launchable apps are installed,
 * Bank is locked, the password is stored, and a usage event puts Bank in the foreground.
 */
package com.fast.clean.run.setup;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.fast.clean.ui.applock.databases.LockInfoDb;
import com.fast.clean.ui.applock.gui.LockReplacePasswordAct;
import com.fast.clean.utils.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Three launchable apps, Bank locked and in the foreground, password 1234, WorkManager run in line. */
public class AppLockSetup implements Runnable {

    public static final String BANK = "com.example.bank";

    @Override
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Done first so any work scheduled from here on uses the inline instance.
        syncWorkManager(app);
        install(app, "com.example.mail", "Mail");
        install(app, BANK, "Bank");
        install(app, "com.example.photos", "Photos");
        new LockInfoDb(app).setLocked(BANK, true);
        PreferenceStore.getInstance().putString(LockReplacePasswordAct.KEY_PASSWORD, "1234");
        // The foreground event is dated one second ago, so a query of recent usage sees Bank as
        // the latest app moved to the front.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(BANK, System.currentTimeMillis() - 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** WorkManager on the calling thread with an in-memory database, so work runs when it is enqueued. */
    public static void syncWorkManager(Context context) {
        // Both executors run each task on the calling thread.
        Configuration config = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // setDelegate replaces the instance that WorkManager's getInstance returns.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, config, new WorkManagerTaskExecutor(Runnable::run), true));
    }

    public static void install(Application app, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Each app gets a main activity named pkg plus .Main with a MAIN/LAUNCHER filter, so
        // launcher queries list it under the given label.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
