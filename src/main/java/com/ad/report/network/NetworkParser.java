package com.ad.report.network;

import android.util.Log;

import com.ad.report.common.AdInfo;

import ads.mediation.sdk.NetworkImpressionData;

/**
 * Reads the mediation's own impressions, whose value is an eCPM (USD per thousand).
 */
public class NetworkParser {

    public static AdInfo parse(String tag, NetworkImpressionData data) {
        Log.d(tag, "network impression " + data.adUnitName());
        return new AdInfo(data.networkId(), data.placementId(), data.ecpm() / 1000.0);
    }
}
