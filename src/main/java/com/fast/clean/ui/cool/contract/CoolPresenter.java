package com.fast.clean.ui.cool.contract;

import android.app.Activity;

/** Scans the running apps when a view attaches, and closes them on startBoost. */
public interface CoolPresenter {
    void attachView(CoolView view);

    void startBoost(Activity activity);

    void detachView();
}
