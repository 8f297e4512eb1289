/*
 * Binds the views of a PrivacyConfirmActivity layout to the activity's fields and sends clicks on
 * four of them to the activity's onClick, using Butter Knife lookups that throw when a required id
 * is missing or has the wrong type. The one-argument constructor binds against the window's decor
 * view, and the two-argument one does all the lookups. unbind clears every bound field and the
 * four click listeners, and can succeed only once per binding object.
 */
package com.fast.clean.ui.newsplash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class PrivacyConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as already unbound.
   */
  private PrivacyConfirmActivity target;

  /**
   * The clickable views are kept separately so unbind can still detach their listeners after the
   * activity's fields have been nulled.
   */
  private View openBtnView;

  private View adNoticeView;

  private View scanResultOpenBtnView;

  private View skipView;

  @UiThread
  public PrivacyConfirmActivity_ViewBinding(PrivacyConfirmActivity target) {
    // The decor view is the window's root, so every id is searched across the whole window; the
    // activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyConfirmActivity_ViewBinding(final PrivacyConfirmActivity target, View source) {
    this.target = target;

    View view;
    // The raw view is found first and cast afterwards so the same object can be saved and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.o_, StringDecoder.decode(""));
    target.openBtn = Utils.castView(view, R.id.o_, StringDecoder.decode(""), TextView.class);
    openBtnView = view;
    // All four listeners forward to the same target.onClick, so the activity has to tell the
    // sources apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and need no saved reference.
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.ov, StringDecoder.decode(""), LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bl, StringDecoder.decode(""));
    target.adNotice = Utils.castView(view, R.id.bl, StringDecoder.decode(""), TextView.class);
    adNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ta, StringDecoder.decode(""));
    target.scanResultOpenBtn = Utils.castView(view, R.id.ta, StringDecoder.decode(""), TextView.class);
    scanResultOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.f0, StringDecoder.decode(""), AppCompatCheckBox.class);
    target.continueTip = Utils.findRequiredViewAsType(source, R.id.fr, StringDecoder.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.ud, StringDecoder.decode(""));
    target.skip = Utils.castView(view, R.id.ud, StringDecoder.decode(""), TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.junkSize = Utils.findRequiredViewAsType(source, R.id.kf, StringDecoder.decode(""), TextView.class);
    target.junkScanningView = Utils.findRequiredViewAsType(source, R.id.ke, StringDecoder.decode(""), LottieAnimationView.class);
    target.privacyConfirmLayout = Utils.findRequiredViewAsType(source, R.id.ou, StringDecoder.decode(""), ViewGroup.class);
    target.actStartScanningLayout = Utils.findRequiredViewAsType(source, R.id.ac, StringDecoder.decode(""), ViewGroup.class);
    target.actStartScanResultLayout = Utils.findRequiredViewAsType(source, R.id.ad, StringDecoder.decode(""), ViewGroup.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.p4, StringDecoder.decode(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyConfirmActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    // Cleared before the field resets so that a later call fails fast.
    this.target = null;

    target.openBtn = null;
    target.privacyLayout = null;
    target.adNotice = null;
    target.scanResultOpenBtn = null;
    target.checkBox = null;
    target.continueTip = null;
    target.skip = null;
    target.junkSize = null;
    target.junkScanningView = null;
    target.privacyConfirmLayout = null;
    target.actStartScanningLayout = null;
    target.actStartScanResultLayout = null;
    target.progressbar = null;

    // Removing the listeners stops the detached views from calling back into the activity.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    adNoticeView.setOnClickListener(null);
    adNoticeView = null;
    scanResultOpenBtnView.setOnClickListener(null);
    scanResultOpenBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
