/*
 * Stand-in for the ad mediation SDK's Mopub impression data; its value is the publisher's revenue of the impression in USD.
 */
package ads.mediation.sdk;

public class MopubImpressionData extends NetworkImpressionData {

    public MopubImpressionData(String adUnitName, String adFormat, String networkId, String placementId,
                         double publisherRevenue) {
        super(adUnitName, adFormat, networkId, placementId, publisherRevenue);
    }

    public double publisherRevenue() {
        return (double) value;
    }
}
