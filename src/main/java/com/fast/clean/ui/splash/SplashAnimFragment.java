/*
 * Plays the splash Lottie animation and tells the host activity when it ends. After the animation
 * view's first layout it waits 500 ms, checks that the host is still valid, then loads the
 * composition from assets and plays it. On completion it calls onSplashAnimEnd on the host if that
 * is SplashActivity or SplashSActivity.
 */
package com.fast.clean.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.fast.clean.utils.ActivityUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SplashAnimFragment extends Fragment {
    private TextView versionView;
    private LinearLayout contentLayout;

    private void playSplashAnimation(LottieAnimationView lottieAnimationView) {
        lottieAnimationView.setComposition(LottieCompositionFactory.fromAssetSync(getActivity(), "lottie/fastcleansplash.json").getValue());
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FragmentActivity activity = getActivity();
                // The host is checked again because it may have become invalid during playback; a
                // host of any other type is not notified.
                if (!ActivityUtils.isActivityInvalid(activity)) {
                    if (activity instanceof SplashActivity) {
                        ((SplashActivity) activity).onSplashAnimEnd();
                    } else if (activity instanceof SplashSActivity) {
                        ((SplashSActivity) activity).onSplashAnimEnd();
                    }
                }
            }
        });
    }

    public SplashAnimFragment() {
    }

    public static SplashAnimFragment newInstance() {
        return new SplashAnimFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aa, container, false);
        versionView = view.findViewById(R.id.a1d);
        versionView.setText("1.0.2");
        contentLayout = view.findViewById(R.id.c6);
        final LottieAnimationView animationView = view.findViewById(R.id.sr);
        animationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener right away keeps later layout passes from queuing the
                // animation again.
                animationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The runnable runs 500 ms later on the main looper that delivered this layout
                // callback.
                new Handler().postDelayed(() -> {
                    // Returns if the host became invalid during the delay, so no composition is
                    // loaded or played.
                    if (ActivityUtils.isActivityInvalid(getActivity())) {
                        return;
                    }

                    playSplashAnimation(animationView);
                }, 500);

            }
        });

        return view;
    }
}
