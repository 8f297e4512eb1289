/*
 * Inflates a splash layout, fills the version text, and starts a Lottie animation once the
 * animation view has been laid out. onCreateView registers a one-shot layout listener that posts a
 * 500 ms delayed task. Before that task loads and plays the composition, it checks that the host
 * activity is still usable. Inside a SplashActivity the animation loops forever; in any other host
 * its repeat count is left as it was.
 */
package com.fast.clean.ui.splash;

import android.animation.ValueAnimator;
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

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.fast.clean.StringDecoder;
import com.fast.clean.utils.ActivityUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SplashFragment extends Fragment {

  private static final String TAG = StringDecoder.decode("");
  private TextView versionName;
  private LinearLayout iconContainer;

  public static SplashFragment newInstance() {
    return new SplashFragment();
  }

  /**
   * Loads the composition from assets on the calling thread, which is the main thread when reached
   * from the delayed task, then starts playback.
   */
  private void showSplashAnimation(final LottieAnimationView lottieAnimationView) {
    // Composition is loaded synchronously from assets
    lottieAnimationView.setComposition(LottieCompositionFactory.fromAssetSync(getActivity(), StringDecoder.decode("")).getValue());
    if (getActivity() instanceof SplashActivity) {
      lottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
    }
    lottieAnimationView.playAnimation();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ab, container, false);
    versionName = (TextView) view.findViewById(R.id.z3);
    versionName.setText(StringDecoder.decode(""));
    iconContainer = (LinearLayout) view.findViewById(R.id.cc);
    final LottieAnimationView lottieView = (LottieAnimationView) view.findViewById(R.id.us);
    lottieView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                // Removing the listener first stops later layout passes from scheduling further
                // animation starts.
                lottieView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // new Handler() binds to the current thread's looper, here the main thread, so the
                // task runs on the UI thread. The fragment may have left its activity by the time
                // the task runs, hence the activity check before touching it.
                new Handler().postDelayed(() -> {
                  if (!ActivityUtils.isActivityInvalid(getActivity())) {
                    showSplashAnimation(lottieView);
                  }
                }, 500);
              }
            });
    return view;
  }
}
