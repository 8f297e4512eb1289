/*
 * Takes the view, tells it how many apps were chosen, then has MemoryManager close
 * SaverStateStore's chosen apps, hearing back as its BoostListener. Only the finish callback is
 * passed on. destroy drops the view, so a later finish goes nowhere.
 */
package com.fast.clean.ui.saver.presenter;

import android.app.Activity;

import com.fast.clean.data.memorymodel.BoostListener;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.saver.SaverStateStore;
import com.fast.clean.ui.saver.contract.BoostPresenter;
import com.fast.clean.ui.saver.contract.BoostView;

/** Closes the apps chosen in the saver (SaverStateStore) through MemoryManager. */
public class BoostPresenterImpl implements BoostPresenter, BoostListener {
    private BoostView view;

    @Override
    public void attachView(BoostView view) {
        this.view = view;
    }

    @Override
    public void onViewReady(Activity activity) {
        if (view != null) view.onBoostStart(SaverStateStore.getSelectedApps().size());
    }

    @Override
    public void startBoost(Activity activity) {
        // The listener is set before boostApps starts, so its callbacks reach this presenter.
        MemoryManager.INSTANCE.setBoostListener(this);
        MemoryManager.INSTANCE.boostApps(SaverStateStore.getSelectedApps());
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void onBoostStart() {
    }

    @Override
    public void onBoostInProgress(int count, int sizeKb) {
    }

    @Override
    public void onBoostProgress(int current, int total) {
    }

    @Override
    public void onBoostFinished() {
        if (view != null) view.onBoostFinished();
    }
}
