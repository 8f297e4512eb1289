/*
 * Connects and disconnects the ad row's container: the constructor looks up a required
 * LinearLayout in the source view and stores it on the holder, and unbind clears that field again.
 */
package com.fast.clean.ui.security;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SecurityAdViewHolder_ViewBinding implements Unbinder {
  private SecurityAdViewHolder target;

  @UiThread
  public SecurityAdViewHolder_ViewBinding(SecurityAdViewHolder target, View source) {
    this.target = target;

    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.l2, StringDecoder.decode(""),
        LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    SecurityAdViewHolder target = this.target;
    // Because target is set to null below, a second unbind call on the same binding throws here
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    target.mAdContainer = null;
  }
}
