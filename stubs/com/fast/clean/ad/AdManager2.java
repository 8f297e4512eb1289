/*
 * Stand-in for the app's interstitial ad layer (no ad SDK is part of this build): no ad is ever
 * ready, and nothing is shown.
 */
package com.fast.clean.ad;

import android.app.Activity;

public class AdManager2 {

    public static class InterstitialAdController {

        public static boolean isReady(Activity activity, String unitId) {
            return false;
        }

        public static void show(Activity activity, String unitId) {
        }
    }
}
