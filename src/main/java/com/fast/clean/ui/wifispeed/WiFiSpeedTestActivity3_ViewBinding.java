/*
 * Binds views for WiFiSpeedTestActivity3. The constructor finds seven views by id under a root
 * view and writes them into the activity's package-visible fields, then routes the two clickable
 * views to `onClick` through debouncing listeners. `unbind` undoes all of this and may be called
 * only once.
 */
package com.fast.clean.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.cleaner.cpu.cool.powerful.R;

public class WiFiSpeedTestActivity3_ViewBinding implements Unbinder {
  private WiFiSpeedTestActivity3 target;

  private View closeView;

  private View settingsView;

  @UiThread
  public WiFiSpeedTestActivity3_ViewBinding(WiFiSpeedTestActivity3 target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiSpeedTestActivity3_ViewBinding(final WiFiSpeedTestActivity3 target, View source) {
    this.target = target;

    // The "Required" lookups fail with an exception naming the field if the id is missing or the
    // view has the wrong type, rather than leaving a null field.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.bb, "field 'adContainer'", LinearLayout.class);
    target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.j6, "field 'ivWifiStatus'", ImageView.class);
    target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.jn, "field 'laWifiStatus'", LottieAnimationView.class);
    target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.a0i, "field 'tvWifiStatus'", TextView.class);
    target.tvNetName = Utils.findRequiredViewAsType(source, R.id.a03, "field 'tvNetName'", TextView.class);
    target.tvNetType = Utils.findRequiredViewAsType(source, R.id.a05, "field 'tvNetType'", TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.a04, "field 'tvNetSpeed'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.jd, "method 'onClick'");
    closeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling `doClick`, so both
    // ids reach the same `onClick`, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.j5, "method 'onClick'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSpeedTestActivity3 target = this.target;
    // `target` is nulled at the end of the first call, so a second `unbind` throws instead of
    // clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.ivWifiStatus = null;
    target.laWifiStatus = null;
    target.tvWifiStatus = null;
    target.tvNetName = null;
    target.tvNetType = null;
    target.tvNetSpeed = null;

    // The anonymous listeners hold the activity, so clearing them lets the views stop referencing
    // it.
    closeView.setOnClickListener(null);
    closeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
