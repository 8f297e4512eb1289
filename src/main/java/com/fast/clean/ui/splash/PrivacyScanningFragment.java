/*
 * Runs a timed scanning screen: a looping Lottie animation plus a progress bar that counts from 0
 * to 1000, after which the registered PrivacyScanningListener is told the scan finished. initView
 * picks a path from whether an ad for a decoded key is already loaded, and loadSecondIAD sets
 * defaultLoadIsFinish either at once or from a load callback. The progress update listener in
 * startLoadAnim reads that flag: while it is false the bar runs its full configured duration, and
 * once it is true and 10000 ms have played, the bar restarts as a short 600 ms run to 1000. Ad
 * close and show-failure callbacks, registered in setAdListener, re-enter loadSecondIAD or
 * showScanLayout.
 */
package com.fast.clean.ui.splash;

import static com.fast.clean.StringDecoder.decode;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.fast.clean.ads.AdManager2;
import com.fast.clean.ui.base.BaseFragment;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.config.FeatureFlags;
import com.fast.cleaner.cpu.cool.powerful.R;

import ad.sdk.core.AdSdk;
import ad.sdk.core.listener.AdListener;

public class PrivacyScanningFragment extends BaseFragment {
    private static final String TAG = decode("");
    @BindView(R.id.p4)
    ProgressBar progressbar;
    @BindView(R.id.ac)
    ViewGroup actStartScanningLayout;
    @BindView(R.id.ke)
    LottieAnimationView junkScanningView;
    /**
     * Current progress animator; startLoadAnim cancels it before replacing it, so only one drives
     * the bar.
     */
    private ValueAnimator valueAnimator;
    private PrivacyScanningListener mPrivacyScanningListener;
    /**
     * Written by loadSecondIAD or its load callback, read on each progress frame to choose between
     * the full run and the short finishing run.
     */
    private boolean defaultLoadIsFinish;
    /**
     * Last value from the default run, used as the start of the finishing run.
     */
    private int mCurrentValue;


    private void initView(View rootView) {
        setUnbinder(ButterKnife.bind(this, rootView));


        // Registers the close and show-failure callbacks before any ad is marked shown below.
        setAdListener(decode(""));

        boolean isAppOpenAdsLoaded = AdManager2.adsHelper.isAdLoaded(getActivity(), decode(""));

        if (isAppOpenAdsLoaded) {
            AdManager2.adsHelper.markAdShown(getActivity(), decode(""));
            EventReporter.report(getActivity(), decode(""), decode(""));
            showScanLayout();

            // The scan layout only becomes tappable 4000 ms later, and not at all if the activity
            // is no longer valid by then.
            new Handler().postDelayed(() -> {

                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }

                actStartScanningLayout.setOnClickListener((thisView) -> {
                    loadSecondIAD();
                    showScanLayout();
                    // Stops further taps from restarting the load and the scan.
                    actStartScanningLayout.setClickable(false);
                });

            }, 4000);


        } else {
            // No loaded ad, so the second ad is requested at once and the scan starts without
            // waiting.
            loadSecondIAD();
            EventReporter.report(getActivity(), decode(""), decode(""));
            showScanLayout();
        }


    }


    //第二个默认广告
    private void loadSecondIAD() {

        EventReporter.report(getActivity(), decode(""));


        // Records the request time under a decoded preference key.
        PreferenceStore.getInstance().putLong(decode(""), System.currentTimeMillis());
        // An already loaded ad counts as finished; otherwise the flag stays false until onAdLoaded
        // fires, and stays false for good if the load never succeeds.
        if (AdManager2.adsHelper.isAdLoaded(getActivity(), decode(""))) {
            defaultLoadIsFinish = true;
        } else {
            AdManager2.adsHelper.loadAd(getActivity(), decode(""), new AdListener() {
                @Override
                public void onAdLoaded(String placeKey, String placeId) {
                    super.onAdLoaded(placeKey, placeId);
                    defaultLoadIsFinish = true;
                }
            });
        }

    }


    public static PrivacyScanningFragment newInstance() {
        return new PrivacyScanningFragment();
    }


    private void setAdListener(final String placeId) {

        // Listener is keyed by placeId in the SDK singleton, not tied to this fragment's view.
        AdSdk.getInstance(getActivity()).setAdListener(placeId, new AdListener() {
            @Override
            public void onAdClosed(String placeKey, String placeId, String extraKey) {
                super.onAdClosed(placeKey, placeId, extraKey);

                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }

                loadSecondIAD();


            }

            @Override
            public void onAdShowFailed(String placeKey, String placeId) {
                super.onAdShowFailed(placeKey, placeId);
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }


                // On a failed show, the scan starts and the delayed tap handler is disabled.
                actStartScanningLayout.setClickable(false);
                showScanLayout();
            }
        });

    }

    private void showScanLayout() {

        // Guard runs before any view access, so this is a no-op once the activity is invalid.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }

        actStartScanningLayout.setVisibility(View.VISIBLE);
        startScanAnim();
    }

    private void startScanAnim() {
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), decode(""));
        junkScanningView.setComposition(composition);
        // Loops until cancelAnimation is called from a progress listener.
        junkScanningView.setRepeatCount(ValueAnimator.INFINITE);
        startLoadAnim(true);
        junkScanningView.playAnimation();
        // showScanLayout can run more than once (initView, tap, show failure), so old listeners
        // are cleared to keep them from piling up.
        junkScanningView.removeAllAnimatorListeners();
        junkScanningView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }

                if (mPrivacyScanningListener != null) {
                    mPrivacyScanningListener.onScanningFinished();
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens inside initView, so the views are only usable after this inflate.
        View view = inflater.inflate(R.layout.ez, container, false);
        initView(view);
        return view;
    }


    public void setPrivacyScanningListener(PrivacyScanningListener listener) {
        mPrivacyScanningListener = listener;
    }

    public void startLoadAnim(boolean isDefault) {

        // Prevents two animators from writing to the bar at once when called again.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        if (isDefault) {
            progressbar.setVisibility(View.VISIBLE);
            // With linear interpolation the keyframes are spread evenly in time: with a 20000 ms
            // duration the bar reads 600 at 10000 ms and 1000 at 20000 ms.
            valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
            valueAnimator.setDuration(FeatureFlags.getDuration());
            valueAnimator.setInterpolator(new LinearInterpolator());

            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                // Stored so that a switch to the finishing run continues from this value instead
                // of jumping.
                mCurrentValue = (int) animation.getAnimatedValue();
                progressbar.setProgress(mCurrentValue);
                //广告还未加载完
                if (!defaultLoadIsFinish) {
                    // Without a loaded ad the scan ends only when the full run reaches 1000.
                    if (mCurrentValue >= 1000) {
                        if (mPrivacyScanningListener != null)
                            mPrivacyScanningListener.onScanningFinished();
                        junkScanningView.cancelAnimation();
                    }
                } else {
                    //广告加载完成的时候，直接让动画走完
                    if (valueAnimator.getCurrentPlayTime() >= 10000) {
                        // Can only trigger when FeatureFlags.getDuration() is at least 10000 ms,
                        // since play time never exceeds the duration.
                        valueAnimator.cancel();
                      // Recursive call that swaps in the finishing animator and reassigns
                      // valueAnimator.
                      startLoadAnim(false);
                    }
                }
            });
        } else {
            // For example, from 600 the bar covers the remaining 400 units in 600 ms, about 0.67
            // units per ms.
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                int currentValue = (int) animation.getAnimatedValue();
                if (ActivityUtils.isActivityInvalid(getActivity())) {
                    return;
                }
                progressbar.setProgress(currentValue);

                // Same completion step as the default run: notify the listener, then stop the
                // Lottie loop.
                if (currentValue >= 1000) {
                    if (mPrivacyScanningListener != null)
                        mPrivacyScanningListener.onScanningFinished();
                    junkScanningView.cancelAnimation();
                }
            });
        }
        // Starts whichever animator the chosen branch built.
        valueAnimator.start();


    }

    /**
     * Callback the host sets through setPrivacyScanningListener; every call site checks it for
     * null first.
     */
    public interface PrivacyScanningListener {
        void onScanningFinished();
    }

}
