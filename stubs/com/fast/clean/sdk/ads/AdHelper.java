/*
 * Stand-in for the ad SDK's start-up helper (no ad SDK is part of this build): ads are off.
 */
package com.fast.clean.sdk.ads;

import android.app.Activity;
import android.content.Context;

public class AdHelper {

    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public static void initAd(Activity activity) {
    }

    public static void loadAd(Activity activity) {
    }
}
