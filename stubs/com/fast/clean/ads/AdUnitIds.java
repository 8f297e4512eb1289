/*
 * Stand-in for the app's ad unit ids (no ad SDK is part of this build): the placement names.
 */
package com.fast.clean.ads;

public class AdUnitIds {

    public static String getInterstitialId() {
        return "i_security_detail";
    }

    public static String getUnitId() {
        return "i_security_scan";
    }
}
