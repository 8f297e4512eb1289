/*
 * Stand-in for the ad mediation SDK's impression data: the ad unit, its format, the network that
 * filled it with its placement, and the impression's value (eCPM in USD here; each subclass gives
 * its own unit).
 */
package ads.mediation.sdk;

public class NetworkImpressionData {

    private final String adUnitName;
    private final String adFormat;
    private final String networkId;
    private final String placementId;
    protected final double value;

    public NetworkImpressionData(String adUnitName, String adFormat, String networkId, String placementId,
                                 double ecpm) {
        this.adUnitName = adUnitName;
        this.adFormat = adFormat;
        this.networkId = networkId;
        this.placementId = placementId;
        this.value = ecpm;
    }

    public String adUnitName() {
        return adUnitName;
    }

    public String adFormat() {
        return adFormat;
    }

    public String networkId() {
        return networkId;
    }

    public String placementId() {
        return placementId;
    }

    public double ecpm() {
        return value;
    }
}
