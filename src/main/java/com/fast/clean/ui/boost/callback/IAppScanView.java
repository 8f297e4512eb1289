/*
 * Receives the start of an app scan, each running app it reports, and the scan's end.
 */
package com.fast.clean.ui.boost.callback;

import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.base.BaseView;

public interface IAppScanView extends BaseView{
    void onAppScanning(RunningAppInfo appInfo);
    void onAppScanFinished();
    void onAppScanStart();
}
