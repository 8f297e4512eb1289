/*
 * First-run screen that asks the user to accept the privacy policy. After the first layout the
 * content panel is pushed down by its own height, the splash animation plays after a delay, then
 * the title fades in and the panel slides up into view. The agree button saves the acceptance
 * flag, opens HomeActivity with Splash as the source and finishes the host, and a checkbox enables
 * or disables that button.
 */
package com.fast.clean.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

public class PrivacyConfirmFragment extends Fragment {
    private TextView titleView;
    /**
     * Kept as a field so a fade that is still running can be cancelled before a new one starts.
     */
    private ValueAnimator fadeAnimator;
    /**
     * Assigned later in onCreateView than the layout listener is registered; the listener reads it
     * only after layout has run, when it is already set.
     */
    private LinearLayout contentLayout;

    public static PrivacyConfirmFragment newInstance() {
        return new PrivacyConfirmFragment();
    }

    private void playSplashAnimation(LottieAnimationView lottieAnimationView) {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }

        // Loads the composition synchronously from the assets folder on the calling thread before
        // playing it.
        lottieAnimationView.setComposition(LottieCompositionFactory.fromAssetSync(getActivity(), "lottie/fastcleansplash.json").getValue());
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (fadeAnimator != null && fadeAnimator.isRunning()) {
                            fadeAnimator.cancel();
                        }

                        // Animates from 0 to 1 over 500 ms, setting the title alpha to the
                        // fraction on each frame; with the ease-in-out curve the title is half
                        // visible at 250 ms.
                        fadeAnimator = ValueAnimator.ofFloat(0, 1);
                        fadeAnimator.setDuration(500);
                        fadeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        fadeAnimator.start();
                        fadeAnimator.addUpdateListener(animation -> {
                            float y = animation.getAnimatedFraction();
                            titleView.setAlpha(y);
                        });

                        fadeAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                Logger.log("PrivacyConfirmFragment", "getHeight:" + contentLayout.getHeight());
                                // Slide the content up from below into place
                                ValueAnimator moveOutAnimator = ValueAnimator.ofFloat(contentLayout.getHeight(), 0);
                                // The height is read when the fade ends, so the slide starts where
                                // onGlobalLayout parked the panel; a 600 px panel then moves up
                                // 1.2 px per ms for 500 ms.
                                moveOutAnimator.setDuration(500);
                                moveOutAnimator.setInterpolator(new LinearInterpolator());
                                moveOutAnimator.addUpdateListener(valueAnimation -> {
                                    float y = (float)valueAnimation.getAnimatedValue();
                                    contentLayout.setTranslationY(y);
                                });
                                moveOutAnimator.start();
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.al, container, false);
        titleView = view.findViewById(R.id.ca);
        final LottieAnimationView animationView = view.findViewById(R.id.sr);
        animationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after the first layout, when the panel height is known, and offsets the
                // panel downward by that height.
                contentLayout.setTranslationY(contentLayout.getHeight());
                // API 16 added removeOnGlobalLayoutListener; older versions only have
                // removeGlobalOnLayoutListener, and either call stops the listener from running
                // again.
                if (Build.VERSION.SDK_INT >= 16) {
                    animationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    animationView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                new Handler().postDelayed(() ->playSplashAnimation(animationView), 500);
            }
        });
        view.findViewById(R.id.mx).setOnClickListener(v -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // SplashActivity and SplashSActivity read is_privacy_agreed and show the animation
                // fragment instead of this screen on later launches.
                PreferenceStore.getInstance().putBoolean("is_privacy_agreed", true);
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("intent_goto", "Splash");
                startActivity(intent);
                activity.finish();
            }
        });

        contentLayout = view.findViewById(R.id.nh);
        TextView policyTV = view.findViewById(R.id.bg);
        SpannableString spanString = new SpannableString(getString(R.string.t8));
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        policyTV.setText(spanString);
        view.findViewById(R.id.bg).setOnClickListener(v -> {
            // If no app can handle the view intent, the exception is swallowed and the tap does
            // nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy"));
                startActivity(intent);
            } catch (Exception ex) {
            }
        });

        AppCompatCheckBox isAgreed = view.findViewById(R.id.eh);
        isAgreed.setOnCheckedChangeListener((v, isChecked)->{
            if(isChecked){
                view.findViewById(R.id.mx).setEnabled(true);
            } else {
                view.findViewById(R.id.mx).setEnabled(false);
            }
        });
        // The listener is attached before this call; if the box starts unchecked, checking it here
        // fires the listener and enables the agree button.
        isAgreed.setChecked(true);
        return view;
    }
}
