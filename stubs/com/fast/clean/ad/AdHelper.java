/*
 * Stand-in for the app's native-ad helper (no ad SDK is part of this build): no ad is ever
 * loaded or shown, so the listener hears at once that the ad slot is closed.
 */
package com.fast.clean.ad;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdHelper {

    public static void showNativeAd(Activity activity, LinearLayout container, String placement, int type,
                                    AdListener listener, int timeoutMs) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public static class AdListener {

        public void onAdShown() {
        }

        public void onAdClosed() {
        }
    }
}
