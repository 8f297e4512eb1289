/*
 * Looks up the result screen's five views by id in a source view and assigns them to the
 * activity's fields, then sets all five to null on unbind.
 */
package com.fast.clean.ui.security;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fast.clean.StringDecoder;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SecurityResultActivity_ViewBinding implements Unbinder {
  private SecurityResultActivity target;

  @UiThread
  public SecurityResultActivity_ViewBinding(SecurityResultActivity target) {
    // The single-argument form uses the window's decor view as the source, so the lookups search
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityResultActivity_ViewBinding(SecurityResultActivity target, View source) {
    this.target = target;

    // Every lookup is required: findRequiredViewAsType fails if the id is absent or the view is
    // not of the given class, so binding stops at the first missing view.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.qe,
        StringDecoder.decode(""), LinearLayout.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.t8,
        StringDecoder.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wv, StringDecoder.decode(""),
        Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view,
        StringDecoder.decode(""), RecyclerView.class);
    target.RiskDetailTv = Utils.findRequiredViewAsType(source, R.id.q_, StringDecoder.decode(""),
        TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    SecurityResultActivity target = this.target;
    // A binding may be unbound only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringDecoder.decode(""));
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.mRootContainer = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.RiskDetailTv = null;
  }
}
