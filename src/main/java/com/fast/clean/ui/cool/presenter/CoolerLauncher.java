/*
 * Drives the cooler's scan and app closing through the shared MemoryManager singleton. During a
 * scan it collects the apps MemoryManager reports into a list, and startBoost closes that list.
 * Scan and boost milestones go to the attached CoolView. CpuTempMonitor is refreshed after each
 * closed app and again at the end, so temperature subscribers see fresh readings.
 */
package com.fast.clean.ui.cool.presenter;

import android.app.Activity;

import com.fast.clean.data.memorymodel.AppScanListener;
import com.fast.clean.data.memorymodel.BoostListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.cool.CpuTempMonitor;
import com.fast.clean.ui.cool.contract.CoolPresenter;
import com.fast.clean.ui.cool.contract.CoolView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooler's presenter: scans the running apps through MemoryManager (the boost's), closes them
 * on startBoost and reads the CPU temperature again after each app closed.
 */
public class CoolerLauncher implements CoolPresenter, AppScanListener, BoostListener {
    private CoolView view;
    private final List<RunningAppInfo> apps = new ArrayList<>();

    @Override
    public void attachView(CoolView view) {
        this.view = view;
        // Both listeners are set before startScan so that the scan's first callbacks already
        // arrive here; any listeners set earlier on MemoryManager are replaced.
        MemoryManager.INSTANCE.setAppScanListener(this);
        MemoryManager.INSTANCE.setBoostListener(this);
        MemoryManager.INSTANCE.startScan();
    }

    @Override
    public void startBoost(Activity activity) {
        // Set again because other code, such as KillApFragment, also calls setBoostListener and
        // may have taken it over since attachView.
        MemoryManager.INSTANCE.setBoostListener(this);
        MemoryManager.INSTANCE.boostApps(apps);
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void onAppScanStart() {
        // Cleared at each scan start, so a repeated scan doesn't add the same apps twice.
        apps.clear();
        if (view != null) view.onAppScanStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo info) {
        apps.add(info);
    }

    @Override
    public void onAppScanFinished() {
        if (view != null) view.onAppScanFinished();
    }

    @Override
    public void onBoostStart() {
        if (view != null) view.onBoostStart();
    }

    @Override
    public void onBoostInProgress(int count, int sizeKb) {
    }

    @Override
    public void onBoostProgress(int current, int total) {
        CpuTempMonitor.getInstance().refresh();
    }

    @Override
    public void onBoostFinished() {
        CpuTempMonitor.getInstance().refresh();
        if (view != null) view.onBoostFinished();
    }
}
