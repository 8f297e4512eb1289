package com.fast.clean.run.setup;

import com.fast.clean.utils.PreferenceStore;

/** Run setup: the user agreed to the privacy terms on an earlier launch. */
public class ConsentGiven implements Runnable {

    @Override
    public void run() {
        PreferenceStore.getInstance().putBoolean("is_privacy_agreed", true);
    }
}
