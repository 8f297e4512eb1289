/*
 * Binds four views of NotificationGuideActivity into its fields by id, and clears them again on
 * unbind. The activity keeps the binding and must call unbind once, when it no longer needs its
 * views.
 */
package com.fast.clean.ui.permissionguide;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.cleaner.cpu.cool.powerful.R;

public class NotificationGuideActivity_ViewBinding implements Unbinder {
  private NotificationGuideActivity target;

  @UiThread public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView has placed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted field text is used in that error message.
    target.allowBtn = Utils.findRequiredViewAsType(source, R.id.du, "field 'allowBtn'", Button.class);
    target.animationView =
        Utils.findRequiredViewAsType(source, R.id.mp, "field 'animationView'", LottieAnimationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.uj, "field 'toolbar'", Toolbar.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.a08, "field 'tvResult'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    NotificationGuideActivity target = this.target;
    // A second unbind fails at this point because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.allowBtn = null;
    target.animationView = null;
    target.toolbar = null;
    target.tvResult = null;
  }
}
