/*
 * Performs the view lookups for NotificationCleanSettingViewHolder when ButterKnife.bind runs. It
 * assigns the row's icon, name and checkbox fields, and clears them again on unbind.
 */
package com.fast.clean.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast.cleaner.cpu.cool.powerful.R;

public class NotificationCleanSettingViewHolder_ViewBinding implements Unbinder {
  private NotificationCleanSettingViewHolder target;

  @UiThread
  public NotificationCleanSettingViewHolder_ViewBinding(NotificationCleanSettingViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing from the row
    // layout or has a different type.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.c5, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.cb, "field 'mAppName'", TextView.class);
    target.mCheckBox =
        Utils.findRequiredViewAsType(source, R.id.te, "field 'mCheckBox'", CheckBox.class);
  }

  @Override @CallSuper public void unbind() {
    NotificationCleanSettingViewHolder target = this.target;
    // A second unbind throws, because target is already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mCheckBox = null;
  }
}
