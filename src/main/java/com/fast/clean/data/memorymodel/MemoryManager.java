package com.fast.clean.data.memorymodel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.fast.clean.CleanerApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's running apps and memory.
 */
public class MemoryManager {

    public static final MemoryManager INSTANCE = new MemoryManager();

    private MemoryManager() {
    }

    /** The running apps other than this one, each with its processes' memory (KB). */
    public List<RunningAppInfo> getRunningApps() {
        Context context = CleanerApp.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        Map<String, RunningAppInfo> apps = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList == null) {
                continue;
            }
            long pss = 0;
            Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[]{process.pid});
            if (memoryInfos != null && memoryInfos.length > 0 && memoryInfos[0] != null) {
                pss = memoryInfos[0].getTotalPss();
            }
            for (String pkg : process.pkgList) {
                if (pkg.equals(context.getPackageName())) {
                    continue;
                }
                RunningAppInfo info = apps.get(pkg);
                if (info == null) {
                    info = new RunningAppInfo();
                    info.packageName = pkg;
                    info.appName = pkg;
                    try {
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        info.appName = pm.getApplicationLabel(appInfo);
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    info.packageNames = new String[0];
                    apps.put(pkg, info);
                }
                String[] names = new String[info.packageNames.length + 1];
                System.arraycopy(info.packageNames, 0, names, 0, info.packageNames.length);
                names[info.packageNames.length] = process.processName;
                info.packageNames = names;
                info.memoryKb += pss;
                break;
            }
        }
        return new ArrayList<>(apps.values());
    }

    /** The device's memory state (total and available). */
    public ActivityManager.MemoryInfo getMemoryInfo() {
        ActivityManager am = (ActivityManager) CleanerApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }
}
