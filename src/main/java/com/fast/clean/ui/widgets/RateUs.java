/*
 * Shows a star-rating dialog in one of two layouts, chosen by a feature flag. Five stars go to
 * onFiveStars and one to four go to onNotFiveStars. In the older layout any rating change acts at
 * once. In the newer layout a change only updates a Lottie preview and enables a submit button,
 * which then acts. Acting records the rate, reports an event with the rating and dismisses the
 * dialog. Preference helpers count app opens and store a never-show-again flag that the show check
 * reads.
 */
package com.fast.clean.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.clean.stats.core.Analytics;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.clean.utils.config.FeatureFlags;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.logging.Logger;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * A dialog that asks the user to rate the app with a star rating bar. A rating of 5 opens a view
 * intent for the app's package; a rating of 1 to 4 opens a chooser for sending feedback.
 */
public class RateUs extends DialogFragment {
  public static final String TAG = StringDecoder.decode("");

  public static final String PREFS_NAME = StringDecoder.decode("");
  public static final String PREFS_KEY_NOTIFICATION_CLEAN_TIMES = StringDecoder.decode("");
  public static final String PREFS_KEY_OPEN_APP_TIMES = StringDecoder.decode("");
  public static final String PREFS_KEY_NOT_SHOW_AGAIN = StringDecoder.decode("");
  public static final String PREFS_KEY_NOT_SHOW_WHEN_EXIT = StringDecoder.decode("");
  private static final int COUNT_WHEN_DIALOG_SHOW = 4;
  private CustomRatingBar ratingBar;
  private ImageView ivCancel;
  private TextView tvSubmit;
  private LottieAnimationView animView;
  /**
   * Last rating taken from the bar. It stays 0 until the user picks one, which keeps submit from
   * acting and is the value reported on cancel.
   */
  private int selectedRating;
  /**
   * Read from the feature flag on each view creation. It picks the layout, decides whether rating
   * changes act at once, and selects which event gotoRate reports.
   */
  private boolean isShowNewDialog;

  /**
   * A rating outside 1..5 matches no case, so nothing is launched, yet the rate is still recorded
   * and reported and the dialog is dismissed.
   */
  private void gotoRate(int rating) {
    Analytics.getInstance()
        .recordRate();
    switch (rating) {
      case 1:
        onNotFiveStars(1);
        break;
      case 2:
        onNotFiveStars(2);
        break;
      case 3:
        onNotFiveStars(3);
        break;
      case 4:
        onNotFiveStars(4);
        break;
      case 5:
        onFiveStars();
        break;
    }
    if (isShowNewDialog) {
      EventReporter.report(getContext(), StringDecoder.decode(""), "" + rating);
    } else {
      EventReporter.report(getContext(), StringDecoder.decode(""), "" + rating);
    }
    getDialog().dismiss();
  }

  public static RateUs newInstance() {
    RateUs dialog = new RateUs();
    Bundle args = new Bundle();
    dialog.setArguments(args);
    return dialog;
  }

  /**
   * The never-show-again flag is written before any launch, so it is stored whatever the intents
   * do.
   */
  private void onFiveStars() {
    setNotShowAgain();
    Context context = getContext();
    Uri uri = Uri.parse(StringDecoder.decode("") + context.getPackageName());
    Intent goToMarket = new Intent(StringDecoder.decode(""), uri);
    // NO_HISTORY keeps the opened screen off the back stack, and MULTIPLE_TASK together with
    // NEW_DOCUMENT opens it in a separate task.
    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
    try {
      context.startActivity(goToMarket);
    } catch (ActivityNotFoundException e) {
      context.startActivity(new Intent(StringDecoder.decode(""),
          Uri.parse(StringDecoder.decode("") + context.getPackageName())));
    }
  }

  /**
   * Wraps an intent with a fixed URI in a chooser titled from a string resource, so the user picks
   * which app handles it.
   */
  private void onNotFiveStars(int rating) {
    Logger.log(TAG, StringDecoder.decode("") + rating);
    Intent intent = new Intent(StringDecoder.decode(""), Uri.fromParts(StringDecoder.decode(""), StringDecoder.decode(""), null));
    Intent chooser = Intent.createChooser(intent, getContext().getResources()
        .getString(R.string.n_));
    getContext().startActivity(chooser);
  }

  /**
   * Out-of-range values are remapped with rating % 5 + 1: 0 becomes 1 and 7 becomes 3. The asset
   * name is a fixed prefix, then the rating, then a fixed suffix, so each rating from 1 to 5 needs
   * its own asset.
   */
  private void showRatingAnim(int rating) {
    if (rating < 1 || rating > 5) {
      rating = rating % 5 + 1; // wrap out-of-range ratings
    }

    StringBuffer buffer = new StringBuffer(StringDecoder.decode(""));
    buffer.append(rating).append(StringDecoder.decode(""));
    String name = buffer.toString();
    // animView is only looked up in the new layout, so it is null in the old one. The activity
    // check avoids loading an animation into a screen that is going away.
    if (animView != null) {
      if (!ActivityUtils.isActivityInvalid(getActivity())) {
        animView.setAnimation(name);
        animView.setRepeatCount(0);
        animView.playAnimation();
      }
    }
  }

  /**
   * Demo sweep for the old layout. The value climbs from 0 to 5.5 over 800 ms and runs twice (one
   * repeat). Truncating it gives bar ratings 0..5, so five stars show only during the last
   * eleventh of each pass.
   */
  @SuppressLint("NewApi")
  private void startAnim() {
    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 5.5f);
    valueAnimator.setDuration(800);
    valueAnimator.setRepeatCount(1);
    valueAnimator.setInterpolator(new LinearInterpolator());
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + value);
        ratingBar.setRating((int) value);
      }
    });
    valueAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Resetting to 0 leaves the bar empty, so the user starts with no selection.
        ratingBar.setRating(0);
      }
    });
    valueAnimator.start();
  }
  /**
   * Adds one to the stored open count, starting from 0 when the key is absent.
   */
  public void addAppOpenTimes() {
    int value = PreferenceStore.getInstance()
        .getInt(PREFS_KEY_OPEN_APP_TIMES, 0) + 1;
    Logger.log(TAG, StringDecoder.decode("") + value);
    PreferenceStore.getInstance()
        .putInt(PREFS_KEY_OPEN_APP_TIMES, value);
  }
  /**
   * 0 also passes, since 0 % 3 == 0, so stored counts of 0, 3 and 6 all return true.
   */
  public boolean isNotifClean3Times() {
    int value = PreferenceStore.getInstance()
        .getInt(PREFS_KEY_NOTIFICATION_CLEAN_TIMES);
    return value % 3 == 0;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.j6);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view;
    isShowNewDialog = FeatureFlags.isNewDialogEnabled();
    if (isShowNewDialog) {
      view = inflater.inflate(R.layout.e7,
          container, false);
    } else {
      view = inflater.inflate(R.layout.e6,
              container, false);
    }
    ratingBar = (CustomRatingBar) view.findViewById(R.id.pi);
    ivCancel = (ImageView) view.findViewById(R.id.pd);
    ivCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancel reports the current selection, 0 if none was made, and closes the dialog without
        // launching anything.
        EventReporter.report(getContext(), StringDecoder.decode(""), "" + selectedRating);
        getDialog().dismiss();
      }
    });

    ratingBar.setOnRatingChangeListener(new CustomRatingBar.OnRatingChangeListener() {

      @Override
      public void onRatingChanged(int rating) {
        Log.d(StringDecoder.decode(""), StringDecoder.decode("") + rating);
        selectedRating = rating;
        if (isShowNewDialog) {
          if (tvSubmit != null) {
            tvSubmit.setEnabled(true);
          }
          showRatingAnim(rating);
        } else {
          // Acting on every change means the first tap both rates and closes the dialog.
          gotoRate(rating);
        }
      }
    });

    if (isShowNewDialog) {
      animView = view.findViewById(R.id.pe);
      // The preview starts on the four-star animation before the user chooses.
      showRatingAnim(4);

      tvSubmit = (TextView) view.findViewById(R.id.yj);
      if (tvSubmit != null) {
        tvSubmit.setOnClickListener(v -> {
            // Keeps submit from acting while no rating has been chosen.
            if (selectedRating > 0 && selectedRating <= 5) {
              gotoRate(selectedRating);
            }
        });
      }
      tvSubmit.setEnabled(false);
    } else {
      startAnim();
    }

    EventReporter.logScreen(getActivity(), StringDecoder.decode(""));
    return view;
  }

  public void setNotShowAgain() {
    // never show the dialog again
    PreferenceStore.getInstance()
        .putBoolean(PREFS_KEY_NOT_SHOW_AGAIN, true);
  }

  /**
   * Only decides and shows nothing itself. It returns false for either of two region values from
   * DimenUtils.getRegion (compared ignoring case); otherwise it returns true unless the
   * never-show-again flag is set.
   */
  public boolean showRateUsDialogIfMeetsConditions(Context context) {

    Logger.log(TAG, StringDecoder.decode("") + DimenUtils.getRegion(context));
    if (DimenUtils.getRegion(context)
        .equalsIgnoreCase(StringDecoder.decode(""))) {
      return false;
    }

    if (DimenUtils.getRegion(context)
        .equalsIgnoreCase(StringDecoder.decode(""))) {
      return false;
    }

    return !PreferenceStore.getInstance()
        .getBoolean(PREFS_KEY_NOT_SHOW_AGAIN, false);
  }

}
