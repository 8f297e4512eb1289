/*
 * Stand-in for the ad mediation SDK's event listener: every callback does nothing by default.
 */
package ads.mediation.sdk.listener;

import android.content.Context;

import java.util.Map;

import ads.mediation.sdk.AdmobImpressionData;
import ads.mediation.sdk.ApplovinImpressionData;
import ads.mediation.sdk.MopubImpressionData;
import ads.mediation.sdk.NetworkImpressionData;

public class AdListener {

    public void onAdRequest(Context context, String adKey, String adUnitId, String plmId, Map<String, String> map) {
    }

    public void onAdLoaded(Context context, String adKey, String adUnitId, String plmId, Map<String, String> map) {
    }

    public void onAdLoadFailed(Context context, String adKey, String adUnitId, String plmId, String error,
                               Map<String, String> map) {
    }

    public void onAdShow(Context context, String adKey, String adUnitId, String plmId, Map<String, String> map) {
    }

    public void onAdImp(Context context, String adKey, String adUnitId, String plmId, String plmName,
                        String adValue, Map<String, String> map) {
    }

    public void onAdClick(Context context, String adKey, String plmId, String plmName, String adUnitId,
                          String extra, Map<String, String> map) {
    }

    public void onAdImpData(Context context, String adKey, NetworkImpressionData data) {
    }

    public void onAdImpDataMopub(Context context, String adKey, MopubImpressionData data) {
    }

    public void onAdImpDataAdmob(Context context, String adKey, AdmobImpressionData data) {
    }

    public void onAdImpDataApplovin(Context context, String adKey, ApplovinImpressionData data) {
    }
}
