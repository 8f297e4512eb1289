/*
 * Stand-in for the ad mediation SDK's Applovin impression data; its value is the impression's revenue in USD.
 */
package ads.mediation.sdk;

public class ApplovinImpressionData extends NetworkImpressionData {

    public ApplovinImpressionData(String adUnitName, String adFormat, String networkId, String placementId,
                         double revenue) {
        super(adUnitName, adFormat, networkId, placementId, revenue);
    }

    public double revenue() {
        return (double) value;
    }
}
