package com.fast.clean.ui.saver.contract;

import android.app.Activity;

/** Closes the apps chosen in the saver (SaverStateStore). */
public interface BoostPresenter {
    void attachView(BoostView view);

    void onViewReady(Activity activity);

    void startBoost(Activity activity);

    void destroy();
}
