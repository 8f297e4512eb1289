/*
 * Stand-in for the ads SDK's listener (not part of this build).
 */
package ads.sdk.core.callback;

public class AdListener {

    public void onLoadFinished(String placementId, String adId) {
    }

    public void onAdShown(String placementId, String adId) {
    }

    public void onAdClosed(String placementId, String adId) {
    }
}
