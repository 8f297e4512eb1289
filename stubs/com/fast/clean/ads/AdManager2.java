/*
 * Stand-in for the app's interstitial ad layer (no ad SDK is part of this build): no ad is ever
 * loaded or ready, nothing is shown, and a load hears nothing back, as when no ad comes.
 * Callers reach it as instance, adsHelper and INSTANCE.
 */
package com.fast.clean.ads;

import android.app.Activity;
import android.content.Context;

public class AdManager2 {

    public static final AdManager2 instance = new AdManager2();

    public static final AdManager2 adsHelper = instance;

    public static final AdManager2 INSTANCE = instance;

    public boolean isLoaded(Activity activity, String placement) {
        return false;
    }

    public boolean isAdLoaded(Activity activity, String placement) {
        return false;
    }

    public void showAd(Activity activity, String placement) {
    }

    public void markAdShown(Activity activity, String placement) {
    }

    public void preload(Context context, String placement) {
    }

    public void load(Activity activity, String placement, ads.sdk.core.callback.AdListener listener) {
    }

    public void loadAd(Activity activity, String placement, ad.sdk.core.listener.AdListener listener) {
    }

    public void loadAd(Context context, String placement, ad.sdk.core.listener.AdListener listener) {
    }

    public void setListener(Activity activity, String placement, ads.sdk.core.callback.AdListener listener) {
    }
}
