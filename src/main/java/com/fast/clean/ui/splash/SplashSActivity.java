/*
 * Alternate launch screen with the same fragment choice as SplashActivity: it preloads an
 * interstitial, shows the animation or consent fragment according to the saved privacy flag, and
 * loads ads through AdHelper when enabled. It has no timeout; this activity opens home only 500 ms
 * after the animation fragment calls onSplashAnimEnd.
 */
package com.fast.clean.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class SplashSActivity extends BaseActivity
{

	private static final String TAG = SplashSActivity.class.getSimpleName();

	private FrameLayout splashContainer;

	private LinearLayout adContainer;

	private Boolean adShown = false;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.an);

		splashContainer = (FrameLayout)findViewById(R.id.sq);
		adContainer = (LinearLayout)findViewById(R.id.bb);
		AdManager.AdLoader.preloadAd(getApplicationContext(), "i_open_interstitial", null);
		if (PreferenceStore.getInstance().getBoolean("is_privacy_agreed", false)) {
			// The ad check runs only when the privacy flag is set, and its result is stored in
			// adShown.
			if ((this.adShown = AdManager.AdLoader.shouldShowAd(100))) {
				Log.d(TAG, "needShowSplashAd");
				showSplashAd();
			}
		}

		if(PreferenceStore.getInstance().getBoolean("is_privacy_agreed", false)){
			getSupportFragmentManager().beginTransaction().replace(R.id.sq,SplashAnimFragment.newInstance()).commitAllowingStateLoss();
		} else {
			getSupportFragmentManager().beginTransaction().replace(R.id.sq, PrivacyConfirmFragment.newInstance()).commitAllowingStateLoss();
		}

		if (AdHelper.isAdEnabled(CleanerApp.getContext())) {
			try {
				AdHelper.loadAd(this);
			} catch (Exception ex) {
			}
		}
	}

	public void onSplashAnimEnd() {
		Log.d(TAG, "onSplashAnimEnd");
		startHomeDelayed();
	}

	private void showSplashAd() {
	}

	private void startHome() {
		if (getIntent() != null && getIntent().hasExtra("intent_goto")) {
			// setClass retargets the launch intent itself, so every extra it carried reaches
			// HomeActivity.
			startActivity(getIntent().setClass(this, HomeActivity.class));
		} else {
			Intent intent = new Intent(CleanerApp.getContext(), HomeActivity.class);
			intent.putExtra("intent_goto", "Splash");
			startActivity(intent);
		}
		finish();
	}

	private void startHomeDelayed() {
		// The 500 ms delay runs on the main looper that delivered onSplashAnimEnd.
		new Handler().postDelayed(() -> {
			startHome();
		}, 500);
	}
}
