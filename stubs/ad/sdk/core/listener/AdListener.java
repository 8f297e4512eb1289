/*
 * Stand-in for the in-house ad SDK's listener (not part of this build).
 */
package ad.sdk.core.listener;

public class AdListener {

    public void onAdLoaded(String placeKey, String placeId) {
    }

    public void onAdClosed(String placeKey, String placeId, String extraKey) {
    }

    public void onAdShowFailed(String placeKey, String placeId) {
    }
}
