/*
 * Stand-in for the app's ad layer (no ad SDK is part of this build): no ad is ever loaded or
 * ready, and nothing is shown.
 */
package com.fast.clean.ad;

import android.content.Context;
import android.view.ViewGroup;

public class AdManager {

    public static class AdLoader {

        public static void preloadAd(Context context, String placement, Object listener) {
        }

        public static boolean shouldShowAd(int percent) {
            return false;
        }
    }

    /** Hears when a native ad has loaded into its container. */
    public interface AdLoadListener {
        void onAdLoaded();
    }

    /** Loads a native ad into the container; none ever loads, so the listener hears nothing. */
    public static void loadNativeAd(Context context, ViewGroup container, String placement, int count,
                                    AdLoadListener listener) {
    }

    /** Whether the user has the ad-free (paid) state; there is no billing in this build, so never. */
    public static boolean isAdFree() {
        return false;
    }
}
