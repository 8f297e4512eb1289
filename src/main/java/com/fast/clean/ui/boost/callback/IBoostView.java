/*
 * Receives boost progress counts, an app count with its size in kB, readiness to boost, and
 * completion.
 */
package com.fast.clean.ui.boost.callback;

import com.fast.clean.ui.base.BaseView;

public interface IBoostView extends BaseView {
    void onBoostInProgress(int count, int sizeKb);
    void onBoostFinished();
    void onBoostProgress(int current, int total);
    void onReadyToBoost();

}
