package com.fast.clean.ui.saver.contract;

import com.fast.clean.data.memorymodel.AppScanListener;

/** Scans the running apps for the battery saver. */
public interface AppScanPresenter {
    void startScan(AppScanListener listener);

    void release();
}
