package com.fast.clean.ui.saver.contract;

/** The saver's closing screen. */
public interface BoostView {
    void onBoostStart(int itemCount);

    void onBoostFinished();
}
