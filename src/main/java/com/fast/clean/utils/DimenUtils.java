/*
 * Converts density-independent sizes to pixels, reads the screen width in pixels, and reports a
 * country code from telephony.
 */
package com.fast.clean.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.5 gives 5
        // px (4.5 rounds up).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The device's region: the SIM's country code, else the network's; empty when neither is known. */
    public static String getRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return "";
        }
        String region = tm.getSimCountryIso();
        // An empty SIM code, such as when no SIM is present, falls back to the network's code.
        if (region == null || region.isEmpty()) {
            region = tm.getNetworkCountryIso();
        }
        // Never returns null.
        return region == null ? "" : region;
    }
}
