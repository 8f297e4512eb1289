package com.fast.clean.ui.saver.presenter;

import com.fast.clean.data.memorymodel.AppScanListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.saver.contract.AppScanPresenter;

/** The scan of the running apps through MemoryManager; the listener hears it on the main thread. */
public class AppScanPresenterImpl implements AppScanPresenter {

    @Override
    public void startScan(AppScanListener listener) {
        MemoryManager.INSTANCE.setAppScanListener(listener);
        MemoryManager.INSTANCE.startScan();
    }

    @Override
    public void release() {
        MemoryManager.INSTANCE.setAppScanListener(null);
    }
}
