/*
 * Stand-in for the app's interstitial loader (no ad SDK is part of this build): nothing is
 * loaded, so no interstitial is ever ready or shown.
 */
package com.fast.clean.ad.loader;

import android.app.Activity;
import android.content.Context;

public class AdLoader {

    public static void load(Context context, String placement, Object listener) {
    }

    public static boolean isLoaded(Activity activity, String placement) {
        return false;
    }

    public static void show(Activity activity, String placement) {
    }
}
