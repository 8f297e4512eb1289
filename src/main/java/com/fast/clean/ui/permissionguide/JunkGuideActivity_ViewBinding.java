/*
 * Performs the ButterKnife bindings for JunkGuideActivity. It looks up the allow button and wires
 * the close view's click to onCloseClick, then undoes both on unbind.
 */
package com.fast.clean.ui.permissionguide;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fast.cleaner.cpu.cool.powerful.R;

public class JunkGuideActivity_ViewBinding implements Unbinder {
  private JunkGuideActivity target;

  private View closeView;

  @UiThread public JunkGuideActivity_ViewBinding(JunkGuideActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkGuideActivity_ViewBinding(final JunkGuideActivity activity, View source) {
    this.target = activity;

    activity.allowBtn = Utils.findRequiredViewAsType(source, R.id.du, "field 'allowBtn'", Button.class);
    View view = Utils.findRequiredView(source, R.id.eu, "method 'onCloseClick'");
    closeView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // been handled, so a double tap does not call onCloseClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onCloseClick(p0);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    JunkGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allowBtn = null;

    // The close view's listener holds the activity, so it is removed to drop that reference.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
