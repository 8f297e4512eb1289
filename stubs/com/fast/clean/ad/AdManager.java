/*
 * Stand-in for the app's ad layer (no ad SDK is part of this build): no ad is ever loaded or
 * ready, and nothing is shown.
 */
package com.fast.clean.ad;

import android.content.Context;

public class AdManager {

    public static class AdLoader {

        public static void preloadAd(Context context, String placement, Object listener) {
        }

        public static boolean shouldShowAd(int percent) {
            return false;
        }
    }
}
