package com.fast.clean.data.memorymodel;

/** Hears MemoryManager's scan of the running apps, on the main thread. */
public interface AppScanListener {
    void onAppScanStart();

    void onAppScanning(RunningAppInfo info);

    void onAppScanFinished();
}
