package com.fast.clean.ui.cool.contract;

/** The cooler screen: hears the scan of the running apps and their closing. */
public interface CoolView {
    void onAppScanStart();

    void onAppScanFinished();

    void onBoostStart();

    void onBoostFinished();
}
