/*
 * A non-cancelable dialog fragment that tells a listener when the storage request is cancelled,
 * either by the user tapping OK or when a countdown runs out. onViewCreated reads a remind time
 * from FeatureFlags. If it is positive, a one-second CountDownTimer shows the seconds left on the
 * tvCancel button and, at the end, either cancels and dismisses on its own or enables the button.
 * Otherwise the button is enabled at once. setStoragePermissionListener must be called before
 * either path reaches the listener, or an uninitialized-property exception is thrown.
 */
package com.fast.clean.ui.newsplash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fast.clean.StringDecoder;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.config.FeatureFlags;
import com.fast.cleaner.cpu.cool.powerful.R;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

@Metadata
public final class StoragePermissionDialog extends DialogFragment {

  /**
   * The only callback, fired by the OK button or by the automatic cancel.
   */
  public interface StoragePermissionListener {
    void cancel();
  }

  public static final Companion Companion = new Companion(null);
  /**
   * Null until setStoragePermissionListener runs; reading it while null throws.
   */
  private StoragePermissionListener storagePermissionListener;
  private final CoroutineScope mainScope;
  /**
   * Created in onViewCreated and stopped in dismissAllowingStateLoss.
   */
  private CountDownTimer mCountDownTimer;

  public void _$_clearFindViewByIdCache() {
  }

  public static final class Companion {

    public final StoragePermissionDialog newInstance() {
      return new StoragePermissionDialog();
    }

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public StoragePermissionDialog() {
    super();
    mainScope = CoroutineScopeKt.MainScope();
  }

  @Override
  public void dismissAllowingStateLoss() {
    super.dismissAllowingStateLoss();
    // The OK button closes through dismiss, which does not come here, but the button is enabled
    // only after the timer has finished or when it never started.
    if (!ActivityUtils.isActivityInvalid(getActivity())) {
      CountDownTimer countDownTimer = mCountDownTimer;
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
    }
  }

  // Styles the OK button and lets it cancel the request and close the dialog.
  public final void enableOkButton() {
    View okButton;
    // Runs before the null check below, so it receives null when the fragment has no view.
    ButtonStyler.applyStyle(getActivity(), (getView() == null) ? null : getView().findViewById(R.id.tvCancel), new int[] {28, 28, 28, 28}, R.color.b8, R.color.b7, true, R.color.ft);
    if (getView() == null) {
      okButton = null;
    } else {
      okButton = getView().findViewById(R.id.tvCancel);
    }
    ((TextView) okButton).setText(getString(com.tapjoy.sdk.R.string.ok));
    ((TextView) okButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        StoragePermissionListener storagePermissionListener = StoragePermissionDialog.this.storagePermissionListener;
        // The listener must have been set before the button is tapped.
        if (storagePermissionListener == null) {
          Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
          throw null;
        }
        storagePermissionListener.cancel();
        dismiss();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // STYLE_NO_TITLE removes the dialog's title area.
    setStyle(STYLE_NO_TITLE, R.style.j6);
    // Back presses and outside touches cannot close it, so only the OK button or the automatic
    // cancel can.
    setCancelable(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, StringDecoder.decode(""));
    View view = null;
    Activity activity = getActivity();
    if (activity != null) {
      LayoutInflater layoutInflater = activity.getLayoutInflater();
      if (layoutInflater != null) {
        // Inflated with the activity's inflater and no parent, so the window size is set in
        // onResume rather than taken from the layout root; with no activity the fragment has no
        // view.
        view = layoutInflater.inflate(R.layout.ep, null);
      }
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    WindowManager.LayoutParams attr;
    Dialog dialog2 = getDialog();
    Intrinsics.checkNotNull(dialog2);
    Window window = dialog2.getWindow();
    Intrinsics.checkNotNull(window);
    attr = window.getAttributes();
    // Reapplied on every resume so the dialog window wraps its content.
    attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
    attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    Dialog dialog = getDialog();
    Intrinsics.checkNotNull(dialog);
    Window window2 = dialog.getWindow();
    Intrinsics.checkNotNull(window2);
    window2.setAttributes(attr);
  }

  @Override
  @SuppressLint("")
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, StringDecoder.decode(""));
    super.onViewCreated(view, savedInstanceState);
    // CountDownTimer counts in milliseconds, so this value is in milliseconds too.
    long remindTime = FeatureFlags.getRemindTime();
    // Counts down on the button; at the end either cancels by itself or enables the button.
    StoragePermissionDialog.this.mCountDownTimer = new CountDownTimer(remindTime, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Stops updating the button once the activity is gone or invalid.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
          return;
        }
        View okButton = null;
        if (getView() == null) {
          okButton = null;
        } else {
          okButton = getView().findViewById(R.id.tvCancel);
        }
        ((TextView) okButton).setText(getString(com.tapjoy.sdk.R.string.ok) + "(" + millisUntilFinished / 1000 + ")");
      }
      @Override
      public void onFinish() {
        if (ActivityUtils.isActivityInvalid(getActivity())) {
          return;
        }
        // The flag decides between closing automatically and letting the user close with OK.
        if (FeatureFlags.shouldAutoCancel()) {
          StoragePermissionListener storagePermissionListener = StoragePermissionDialog.this.storagePermissionListener;
          if (storagePermissionListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(""));
            throw null;
          }
          storagePermissionListener.cancel();
          // The state-loss variant is used because the timer can fire after the activity has saved
          // its state; it also cancels the timer, which is harmless once it has finished.
          dismissAllowingStateLoss();
        } else {
          enableOkButton();
        }
      }
    };
    // A remind time of zero or less skips the countdown and enables OK immediately.
    if (remindTime > 0) {
      if (mCountDownTimer != null) {
        mCountDownTimer.start();
      }
    } else {
      enableOkButton();
    }
  }

  public final void setStoragePermissionListener(StoragePermissionListener storagePermissionListener) {
    // A null listener is rejected here instead of failing later at the moment of cancel.
    Intrinsics.checkNotNullParameter(storagePermissionListener, StringDecoder.decode(""));
    this.storagePermissionListener = storagePermissionListener;
  }
}
