/*
 * Launch screen that picks its first fragment by the saved privacy flag: the animation fragment
 * once the policy is accepted, otherwise the consent screen. It preloads an interstitial,
 * initialises the ad helper when ads are enabled, and, when the flag is set and the ad manager
 * allows, posts a 3 second timeout on the shared handler. Home opens from that timeout or 500 ms
 * after onSplashAnimEnd, and startHome passes a routing value on to HomeActivity, then finishes.
 */
package com.fast.clean.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fast.clean.CleanerApp;
import com.fast.clean.ad.AdManager;
import com.fast.clean.sdk.ads.AdHelper;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.context.AppContextUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    private FrameLayout splashContainer;

    private LinearLayout adContainer;

    private Boolean adShown = false;

    /**
     * Created on the thread that builds the activity, so both posted runnables run on the main
     * looper.
     */
    private Handler handler = new Handler();

    @Override
    public void onBackPressed() {
        // Back is swallowed whenever AppContextUtils.canExitSplash returns false.
        if(AppContextUtils.canExitSplash()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        splashContainer = (FrameLayout)findViewById(R.id.sq);
        adContainer = (LinearLayout)findViewById(R.id.bb);
        AdManager.AdLoader.preloadAd(getApplicationContext(), "i_open_interstitial", null);
        // Because && short-circuits, the ad check and its assignment run only when the privacy
        // flag is true; otherwise adShown stays false and no timeout is posted.
        if (PreferenceStore.getInstance().getBoolean("is_privacy_agreed", false) && (this.adShown = AdManager.AdLoader.shouldShowAd(100))) {
            Log.d(TAG, "needShowSplashAd");
            startSplashCountdown();
        }
        if (PreferenceStore.getInstance().getBoolean("is_privacy_agreed", false)) {
            getSupportFragmentManager().beginTransaction().replace(R.id.sq, SplashAnimFragment.newInstance()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.sq, PrivacyConfirmFragment.newInstance()).commitAllowingStateLoss();
        }

        if (AdHelper.isAdEnabled(CleanerApp.getContext())) {
            try {
                AdHelper.initAd(this);
            } catch (Exception ex) {
            }
        }
    }

    private void startSplashCountdown() {
        scheduleTimeout();
    }

    private void cancelTimeout() {
        Log.d(TAG, "remote state");
        if (handler != null) {
            // Passing null removes every pending runnable and message on this handler, including a
            // start posted by startHomeDelayed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    // Opens the home screen after 3 seconds unless the activity is already finishing
    private void scheduleTimeout() {
        Log.d(TAG, "set time out state");
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    SplashActivity.this.cancelTimeout();
                    // Skips navigation if the activity is already finishing, for example after
                    // startHome has already run.
                    if (!SplashActivity.this.isFinishing()) {
                        Log.d(SplashActivity.TAG, "time out start app");
                        SplashActivity.this.startHome();
                    }
                }
            }, 3000);
        }
    }


    public void onSplashAnimEnd() {
        Log.d(TAG, "onSplashAnimEnd");
        startHomeDelayed();
    }

    private void startHome() {
        String intentGoto = null;
        Intent intent = getIntent();
        if (intent != null) {
            Uri intentData = intent.getData();
            if (intentData != null) {
                // A launch URI ending in ?intent_goto=clean yields clean, which is copied into a
                // fresh intent for HomeActivity.
                intentGoto = intentData.getQueryParameter("intent_goto");
            }
        }

        Log.v(TAG, "intentGoto : " + intentGoto);

        if (!TextUtils.isEmpty(intentGoto)) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.putExtra("intent_goto", intentGoto);
            startActivity(homeIntent);
        } else {
            // Without a URI value, an intent that already carries intent_goto is retargeted at
            // HomeActivity with all its extras; otherwise home receives Splash as the source.
            if (getIntent() != null && getIntent().hasExtra("intent_goto")) {
                startActivity(getIntent().setClass(this, HomeActivity.class));
            } else {
                Intent homeIntent = new Intent(CleanerApp.getContext(), HomeActivity.class);
                homeIntent.putExtra("intent_goto", "Splash");
                startActivity(homeIntent);
            }
        }
        finish();
    }

    private void startHomeDelayed() {
        // On the timeout's handler: a timeout that fires first clears it, so home opens once.
        handler.postDelayed(() -> {
            startHome();
        }, 500);
    }
}
