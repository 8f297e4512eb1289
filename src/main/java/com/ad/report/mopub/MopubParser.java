/*
 * Turns MoPub and AdMob impressions into AdInfo, with AdMob micros scaled to whole units. It also
 * maps MoPub ad unit format names to the shared AdNames type codes.
 */
package com.ad.report.mopub;

import android.util.Log;

import com.ad.report.common.AdInfo;
import com.ad.report.common.AdNames;

import java.util.Locale;

import ads.mediation.sdk.AdmobImpressionData;
import ads.mediation.sdk.MopubImpressionData;

/**
 * Reads MoPub and AdMob impressions.
 */
public class MopubParser {

    public static AdInfo parseMopub(String tag, MopubImpressionData data) {
        Log.d(tag, "mopub impression " + data.adUnitName());
        // publisherRevenue goes into AdInfo without any scaling.
        return new AdInfo(data.networkId(), data.placementId(), data.publisherRevenue());
    }

    /** AdMob gives the value in micros of USD. */
    public static AdInfo parseAdmob(String tag, AdmobImpressionData data) {
        Log.d(tag, "admob impression " + data.adUnitName());
        // Micros to units: 1,500,000 / 1,000,000.0 = 1.5. The double divisor keeps the fraction
        // even if valueMicros is an integer type.
        return new AdInfo(data.networkId(), data.placementId(), data.valueMicros() / 1000000.0);
    }

    /** The type code of a MoPub ad unit format ("Banner", "Fullscreen", "Rewarded Video", "Native"). */
    public static Integer formatType(String adFormat) {
        // A null name becomes "" and falls through to TYPE_UNKNOWN. Lower-casing with Locale.US
        // keeps the match independent of the device locale.
        String format = adFormat == null ? "" : adFormat.toLowerCase(Locale.US);
        // These are substring tests taken in order. So "Rewarded Video" gives rewarded,
        // "Fullscreen" gives interstitial, and a name holding both "rewarded" and "fullscreen"
        // counts as rewarded.
        if (format.contains("banner") || format.contains("medium_rectangle")) {
            return AdNames.TYPE_BANNER;
        } else if (format.contains("rewarded")) {
            return AdNames.TYPE_REWARDED;
        } else if (format.contains("fullscreen") || format.contains("interstitial")) {
            return AdNames.TYPE_INTERSTITIAL;
        } else if (format.contains("native")) {
            return AdNames.TYPE_NATIVE;
        }
        return AdNames.TYPE_UNKNOWN;
    }
}
