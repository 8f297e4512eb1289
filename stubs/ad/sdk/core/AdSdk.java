/*
 * Stand-in for the in-house ad SDK (not part of this build): no ad is ever shown, so a listener
 * set here hears nothing.
 */
package ad.sdk.core;

import android.content.Context;

import ad.sdk.core.listener.AdListener;

public class AdSdk {

    private static final AdSdk sInstance = new AdSdk();

    public static AdSdk getInstance(Context context) {
        return sInstance;
    }

    public void setAdListener(String placement, AdListener listener) {
    }
}
