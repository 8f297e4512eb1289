/*
 * Relays MemoryManager's app-scan callbacks to an attached view on the main thread and passes the
 * user's chosen apps on to the boost. attachView registers the presenter as scan listener and
 * starts the scan. Each callback posts to a main-looper Handler and checks the view only when the
 * post runs, so after detachView later reports are dropped. boost stores the list in the shared
 * RunningAppCache, which BoostPresenter.killSelectedApps reads, then posts an event on the default
 * EventBus.
 */
package com.fast.clean.ui.boost.presenter;

import android.os.Handler;
import android.os.Looper;

import com.fast.clean.data.memorymodel.AppScanListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.ui.base.BaseEvent;
import com.fast.clean.ui.boost.RunningAppCache;
import com.fast.clean.ui.boost.callback.IAppScanPresenter;
import com.fast.clean.ui.boost.callback.IAppScanView;
import com.fast.clean.utils.logging.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AppScanPresenter implements IAppScanPresenter, AppScanListener{
    private IAppScanView view;
    private Handler handler;

    @Override
    public void attachView(IAppScanView view){
        this.view = view;
        // The handler is built before the listener is registered because every scan callback posts
        // through it.
        handler = new Handler(Looper.getMainLooper());
        MemoryManager.INSTANCE.setAppScanListener(this);
        MemoryManager.INSTANCE.startScan();
    }

    @Override
    public void setSelectedApps(List<RunningAppInfo> list) {
        RunningAppCache.getInstance().setApps(list);
    }

    @Override
    public void onAppScanFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // view is read when the post runs, not when it was queued, so a detach in between
                // turns the update into a no-op.
                if (view != null) {
                    view.onAppScanFinished();
                }
            }
        });
        Logger.log("AppScanPresenter", "onAppScanFinished...");
    }

    @Override
    public void onAppScanStart() {
        handler.post(()->{
            if (view != null) {
                view.onAppScanStart();
            }
        });
        Logger.log("AppScanPresenter", "onAppScanStart...");
    }

    @Override
    public void onAppScanning(final RunningAppInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanning(info);
                }
            }
        });
        Logger.log("AppScanPresenter", "onAppScanning...");
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void stopScan() {
        // Only the listener is cleared; nothing here asks MemoryManager to halt the scan itself.
        MemoryManager.INSTANCE.setAppScanListener(null);
    }

    @Override
    public void boost(ArrayList<RunningAppInfo> apps) {
        // Cache first, then event, so a subscriber that reads RunningAppCache in response finds
        // this list.
        setSelectedApps(apps);
        postBoostEvent();
    }

    @Override
    public void postBoostEvent() {
        // The event carries no apps; receivers get them from RunningAppCache.
        EventBus.getDefault().post(new BaseEvent());
    }
}
