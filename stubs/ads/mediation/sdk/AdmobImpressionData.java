/*
 * Stand-in for the ad mediation SDK's Admob impression data; its value is the impression's value in micros of USD.
 */
package ads.mediation.sdk;

public class AdmobImpressionData extends NetworkImpressionData {

    public AdmobImpressionData(String adUnitName, String adFormat, String networkId, String placementId,
                         long valueMicros) {
        super(adUnitName, adFormat, networkId, placementId, valueMicros);
    }

    public long valueMicros() {
        return (long) value;
    }
}
