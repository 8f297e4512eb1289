/*
 * Turns an AppLovin MAX impression into an AdInfo and maps MAX ad format labels to the shared
 * AdNames type codes.
 */
package com.ad.report.applovin;

import android.util.Log;

import com.ad.report.common.AdInfo;
import com.ad.report.common.AdNames;

import java.util.Locale;

import ads.mediation.sdk.ApplovinImpressionData;

/**
 * Reads AppLovin MAX impressions.
 */
public class ApplovinParser {

    public static AdInfo parse(String tag, ApplovinImpressionData data) {
        Log.d(tag, "applovin impression " + data.adUnitName());
        // The revenue goes into AdInfo unchanged, whereas parseAdmob divides micros and
        // NetworkParser divides an eCPM by 1000.
        return new AdInfo(data.networkId(), data.placementId(), data.revenue());
    }

    /** The type code of a MAX ad format label ("BANNER", "MREC", "INTER", "REWARDED", "NATIVE"). */
    public static Integer formatType(String adFormat) {
        // A null label becomes "" and falls through to TYPE_UNKNOWN. Upper-casing with Locale.US
        // keeps the match independent of the device locale.
        String format = adFormat == null ? "" : adFormat.toUpperCase(Locale.US);
        if (format.equals("BANNER") || format.equals("MREC") || format.equals("LEADER")) {
            return AdNames.TYPE_BANNER;
        } else if (format.startsWith("REWARDED")) {
            return AdNames.TYPE_REWARDED;
        } else if (format.equals("INTER") || format.equals("APPOPEN")) {
            return AdNames.TYPE_INTERSTITIAL;
        } else if (format.equals("NATIVE")) {
            return AdNames.TYPE_NATIVE;
        }
        return AdNames.TYPE_UNKNOWN;
    }
}
