package com.fast.clean.ui.boost.callback;

import com.fast.clean.ui.base.BaseView;

/**
 * BoostPresenter calls the two progress methods directly, but posts onBoostFinished and
 * onReadyToBoost to the main looper.
 */
public interface IBoostView extends BaseView {
    void onBoostInProgress(int suggestedTime, int maxFrequency);
    void onBoostFinished();
    void onBoostProgress(int suggestedTime, int maxFrequency);
    void onReadyToBoost();

}
