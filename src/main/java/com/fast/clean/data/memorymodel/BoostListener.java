package com.fast.clean.data.memorymodel;

/** Hears MemoryManager close the selected apps, on the main thread. */
public interface BoostListener {
    void onBoostStart();

    /** The number of apps closed so far and the memory (KB) they held. */
    void onBoostInProgress(int count, int sizeKb);

    /** The app being closed and the number of apps to close. */
    void onBoostProgress(int current, int total);

    void onBoostFinished();
}
