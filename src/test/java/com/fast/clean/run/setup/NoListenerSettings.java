package com.fast.clean.run.setup;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** A device without a notification-listener settings screen: unresolved starts throw. */
public class NoListenerSettings implements Runnable {
    @Override
    public void run() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }
}
