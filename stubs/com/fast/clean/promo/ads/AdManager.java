/*
 * Stand-in for the promotion layer of the app's ad service (no ad SDK is part of this build):
 * its guides are off, so the boost opens the plain result screen; showResult opens it too.
 */
package com.fast.clean.promo.ads;

import android.content.Context;
import android.content.Intent;

import com.fast.clean.ui.cleanresult.CleanResultActivity;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isUsageGuideEnabled() {
        return false;
    }

    public boolean isAppLockGuideEnabled() {
        return false;
    }

    public void showResult(Context context, String resultText, int cleanMode, int guideType) {
        Intent intent = new Intent(context, CleanResultActivity.class);
        intent.putExtra(CleanResultActivity.EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(CleanResultActivity.EXTRA_JUNK_CLEAN_INFO, resultText);
        context.startActivity(intent);
    }
}
