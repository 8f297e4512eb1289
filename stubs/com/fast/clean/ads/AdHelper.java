/*
 * Stand-in for the app's ad layer (no ad SDK is part of this build): no ad is ever loaded or
 * shown, and a listener hears at once that the ad failed.
 */
package com.fast.clean.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

public class AdHelper {

    public static void loadBanner(Activity activity, LinearLayout container, String placement, int type, AdListener listener) {
        listener.onAdFailed();
    }

    public static void loadAd(Context context, String placement, AdListener listener) {
        listener.onAdFailed();
    }

    public static class AdListener {

        public void onAdLoaded() {
        }

        public void onAdFailed() {
        }

        public void onAdShown() {
        }
    }
}
