package com.fast.clean.data.memorymodel;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.fast.clean.CleanerApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * The device's running apps and memory.
 */
public class MemoryManager {

    public static final MemoryManager INSTANCE = new MemoryManager();

    /** Pace of the reports, so that the apps appear one by one. */
    private static final long SCAN_STEP_MS = 150;
    private static final long BOOST_STEP_MS = 400;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile AppScanListener appScanListener;
    private volatile BoostListener boostListener;
    private int scanId;

    private MemoryManager() {
    }

    public void setAppScanListener(AppScanListener listener) {
        appScanListener = listener;
    }

    public void setBoostListener(BoostListener listener) {
        boostListener = listener;
    }

    /** Finds the running apps on a background thread and reports each on the main thread. */
    public void startScan() {
        final int id = ++scanId;
        handler.post(() -> {
            if (id == scanId && appScanListener != null) appScanListener.onAppScanStart();
        });
        Schedulers.io().scheduleDirect(() -> {
            List<RunningAppInfo> apps = getRunningApps();
            long delay = 0;
            for (RunningAppInfo app : apps) {
                delay += SCAN_STEP_MS;
                handler.postDelayed(() -> {
                    if (id == scanId && appScanListener != null) appScanListener.onAppScanning(app);
                }, delay);
            }
            handler.postDelayed(() -> {
                if (id == scanId && appScanListener != null) appScanListener.onAppScanFinished();
            }, delay + SCAN_STEP_MS);
        });
    }

    /** Closes the selected apps on a background thread and reports each on the main thread. */
    public void boostApps(List<RunningAppInfo> apps) {
        final List<RunningAppInfo> selected = new ArrayList<>();
        for (RunningAppInfo app : apps) {
            if (app.isSelected) selected.add(app);
        }
        handler.post(() -> {
            if (boostListener != null) boostListener.onBoostStart();
        });
        Schedulers.io().scheduleDirect(() -> {
            ActivityManager am = (ActivityManager) CleanerApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            long delay = 0;
            int freedKb = 0;
            for (int i = 0; i < selected.size(); i++) {
                am.killBackgroundProcesses(selected.get(i).packageName);
                freedKb += selected.get(i).memoryKb;
                final int count = i + 1;
                final int sizeKb = freedKb;
                delay += BOOST_STEP_MS;
                handler.postDelayed(() -> {
                    BoostListener listener = boostListener;
                    if (listener != null) {
                        listener.onBoostProgress(count, selected.size());
                        listener.onBoostInProgress(count, sizeKb);
                    }
                }, delay);
            }
            handler.postDelayed(() -> {
                if (boostListener != null) boostListener.onBoostFinished();
            }, delay + BOOST_STEP_MS);
        });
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

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager am = (ActivityManager) CleanerApp.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /** The device's memory in bytes. */
    public long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    /** The memory available now, in bytes. */
    public long getAvailable() {
        return memoryInfo().availMem;
    }
}
