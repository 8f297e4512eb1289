/*
 * Binds CleanResultActivity's views. The constructor looks up each required view by id in the
 * source view, the window's decor view by default, casts it and stores it in the activity's field.
 * It also attaches a debounced click listener to the close button that calls onClick. unbind
 * clears those fields and the listener, and a second unbind throws IllegalStateException.
 */
package com.fast.clean.ui.cleanresult;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.cleaner.cpu.cool.powerful.R;

public class CleanResultActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and null afterwards marks the binding as used up.
     */
    private CleanResultActivity target;

    /**
     * Kept only so that unbind can remove its click listener.
     */
    private View view7f0900cd;

    @UiThread
    public CleanResultActivity_ViewBinding(CleanResultActivity target) {
        // Searches the whole window, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanResultActivity_ViewBinding(final CleanResultActivity target, View source) {
        this.target = target;

        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.on, "field 'mRootContainer'", LinearLayout.class);
        target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.d7, "field 'mInfoContainer'", RelativeLayout.class);
        target.mIcYes = Utils.findRequiredViewAsType(source, R.id.ib, "field 'mIcYes'", LottieAnimationView.class);
        target.mScanResult = Utils.findRequiredViewAsType(source, R.id.rd, "field 'mScanResult'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.uj, "field 'mToolbar'", Toolbar.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.bn, "field 'mAdContainer'", LinearLayout.class);
        target.flWrapper = Utils.findRequiredViewAsType(source, R.id.gx, "field 'flWrapper'", FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, androidx.legacy.preference.R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // Found as a plain View first and cast afterwards, because the same view serves the
        // close_btn field and the click handler.
        View view = Utils.findRequiredView(source, R.id.eu, "field 'close_btn' and method 'onClick'");
        target.close_btn = Utils.castView(view, R.id.eu, "field 'close_btn'", ImageView.class);
        view7f0900cd = view;
        // Debouncing ignores a repeat tap in quick succession, so a double tap does not run
        // onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanResultActivity target = this.target;
        // The target is cleared before the fields, so a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootContainer = null;
        target.mInfoContainer = null;
        target.mIcYes = null;
        target.mScanResult = null;
        target.mToolbar = null;
        target.mAdContainer = null;
        target.flWrapper = null;
        target.mRecyclerView = null;
        target.close_btn = null;

        view7f0900cd.setOnClickListener(null);
        view7f0900cd = null;
    }
}
