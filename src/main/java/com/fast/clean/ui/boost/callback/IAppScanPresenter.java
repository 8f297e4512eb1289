package com.fast.clean.ui.boost.callback;

import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.base.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the app scan screen. Attaching a view starts a scan, and the apps the user picks
 * are kept for the boost step.
 */
public interface IAppScanPresenter extends Presenter<IAppScanView> {
    /**
     * Stores the list in the shared RunningAppCache, which BoostPresenter.killSelectedApps reads
     * later.
     */
    void setSelectedApps(List<RunningAppInfo> apps);
    void postBoostEvent();

    /** Stops the scan's reports to this presenter. */
    void stopScan();

    /** Hands the scanned apps on to the boost. */
    void boost(ArrayList<RunningAppInfo> apps);
}
