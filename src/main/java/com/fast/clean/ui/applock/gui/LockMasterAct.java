/*
 * Shows the app lock screen as two fragments: settings, and a list of launcher apps other than
 * this one, each with its lock state read from LockInfoDb. The list is built when the activity is
 * first created and handed to AppListFgm.
 */
package com.fast.clean.ui.applock.gui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.fast.clean.ui.applock.databases.LockInfoDb;
import com.fast.clean.ui.applock.databases.bean.CommLockInfo;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.List;

/** App lock: its settings and the launchable apps, each with a lock switch. */
public class LockMasterAct extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lock_master);
        // Only on a fresh start: after recreation the fragment manager restores both fragments
        // itself, and replacing them again would rebuild the app list for nothing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lock_settings, new MySettingFgm())
                    .replace(R.id.lock_list, AppListFgm.newInstance(loadApps()))
                    .commit();
        }
    }

    private List<CommLockInfo> loadApps() {
        PackageManager pm = getPackageManager();
        LockInfoDb db = new LockInfoDb(this);
        List<CommLockInfo> apps = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // An app with several launcher activities is returned once per activity, so it can appear
        // more than once in the list.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!pkg.equals(getPackageName())) {
                // Each isLocked call opens and closes the database, so this costs one database
                // open per launcher entry.
                apps.add(new CommLockInfo(pkg, info.loadLabel(pm).toString(), db.isLocked(pkg)));
            }
        }
        return apps;
    }
}
