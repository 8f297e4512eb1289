/*
 * Shows the running boost and drives it through a BoostPresenter built from the auto-boost and
 * empty-boost flags in the arguments. On the first global layout the fragment starts a looping
 * Lottie animation and, unless the boost is empty, asks the presenter to kill the selected apps.
 * The presenter reports back through onBoostProgress and onBoostInProgress, which post their text
 * changes to the UI thread. It then calls onBoostFinished, which sets the shared AppState flag,
 * posts a BoostFinishedEvent, shows the result and finishes the host activity. In empty-boost mode
 * the large size field shows the current app count instead of freed memory.
 */
package com.fast.clean.ui.boost;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.fast.clean.StringDecoder;
import com.fast.clean.core.analytics.Analytics;
import com.fast.clean.app.state.AppState;
import com.fast.clean.ui.boost.callback.IBoostPresenter;
import com.fast.clean.ui.boost.callback.IBoostView;
import com.fast.clean.ui.main.event.BoostFinishedEvent;
import com.fast.clean.ui.boost.presenter.BoostPresenter;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.logging.Logger;
import com.fast.clean.utils.SizeFormatter;
import com.fast.cleaner.cpu.cool.powerful.R;

public class BoostFragment extends Fragment implements IBoostView {

    public static final String TAG = StringDecoder.decode("");

    private static final String IS_EMPTY_BOOST = StringDecoder.decode("");
    private IBoostPresenter mPresenter;
    private boolean isEmptyBoost = false;
    private LottieAnimationView boost_anim_view;
    private TextView tvSize;
    private TextView tvInfo;
    private TextView tvSizeInfo;
    private boolean isAutoBoost;

    /**
     * onCreate reads both flags straight from getArguments(), so the fragment has to be built here
     * rather than with the bare constructor.
     */
    public static BoostFragment newInstance(boolean isAutoBoost, boolean isEmptyBoost) {
        BoostFragment fragment = new BoostFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringDecoder.decode(""), isAutoBoost);
        args.putBoolean(IS_EMPTY_BOOST, isEmptyBoost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets the presenter open the result with the auto-boost flag, then finishes the host activity
     * so the boost screen closes behind it.
     */
    private void showResult() {
        mPresenter.showBoostResult(getActivity(), isAutoBoost);
        getActivity().finish();
    }

    @Override
    public void onBoostFinished() {
        // The flag is set before the event is posted, so subscribers reacting to
        // BoostFinishedEvent already see it as true.
        AppState.getInstance().boostFinished = true;
        // The animation view is only assigned in onCreateView, so a finish reported before then
        // finds it null.
        if (boost_anim_view != null)
            boost_anim_view.cancelAnimation();
        EventBus.getDefault().post(new BoostFinishedEvent());
        showResult();
    }

    /**
     * Reports freed memory in kilobytes and is skipped in empty-boost mode, where onBoostProgress
     * uses the same two views for an app count; runOnUiThread moves the view changes onto the main
     * thread whichever thread calls this.
     */
    @Override
    public void onBoostInProgress(final int count, final int sizeKb) {
        if (isEmptyBoost) return;

        if (getActivity() != null && !getActivity().isFinishing() && tvSize != null && sizeKb >= 0) {
            getActivity().runOnUiThread(() -> {
                // Widening to long before the multiplication keeps large sizes from overflowing
                // int; for example, 2,500,000 KB becomes 2,560,000,000 bytes. The formatter
                // returns the number and the unit as two separate strings.
                String[] s = SizeFormatter.format(((long) sizeKb) * 1024);
                tvSize.setVisibility(View.VISIBLE);
                tvSizeInfo.setVisibility(View.VISIBLE);
                tvSize.setText(s[0]);
                tvSizeInfo.setText(s[1]);
            });
        }
    }

    @Override
    public void onBoostProgress(final int current, final int total) {
        // Any exception here is swallowed, so a progress update that arrives while the fragment is
        // going away does not propagate.
        try {
            final FragmentActivity activity = getActivity();
            if (ActivityUtils.isActivityInvalid(activity)) return;
            if (tvInfo == null || total <= 0) return;
            activity.runOnUiThread(() -> {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText(activity.getString(R.string.boost_progress, current, total));
                // In empty-boost mode the size field shows the current count with the apps label;
                // current 3 of total 10 shows "3" next to that label.
                if (isEmptyBoost) {
                    tvSize.setVisibility(View.VISIBLE);
                    tvSizeInfo.setVisibility(View.VISIBLE);
                    tvSize.setText(String.valueOf(current));
                    tvSizeInfo.setText(activity.getString(R.string.boost_apps));
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads the animation composition synchronously on the calling thread and loops it
     * indefinitely until onBoostFinished cancels it; it runs from the first global layout, after
     * boost_anim_view has been found.
     */
    public void onBoostStart() {
        Analytics.getInstance().logBoostStart();
        Logger.log(TAG, StringDecoder.decode(""));
        final FragmentActivity activity = getActivity();
        if (ActivityUtils.isActivityInvalid(activity)) return;
        LottieComposition composition =
                LottieComposition.Factory.fromFileSync(activity, StringDecoder.decode(""));
        boost_anim_view.setComposition(composition);
        boost_anim_view.setRepeatCount(LottieDrawable.INFINITE);
        boost_anim_view.playAnimation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAutoBoost = getArguments().getBoolean(StringDecoder.decode(""));
        isEmptyBoost = getArguments().getBoolean(IS_EMPTY_BOOST);
        // The presenter gets the empty-boost flag at construction and is attached before any view
        // exists, which is why the view callbacks check their views for null.
        mPresenter = new BoostPresenter(isEmptyBoost);
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f3,
                container, false);
        Analytics.getInstance().logScreenShown();
        boost_anim_view = (LottieAnimationView) view.findViewById(R.id.dg);
        tvSize = (TextView) view.findViewById(R.id.xz);
        tvInfo = (TextView) view.findViewById(R.id.xt);
        tvSizeInfo = (TextView) view.findViewById(R.id.y0);
        // Deferring to the first global layout means the views are laid out before the animation
        // and the boost start; the listener removes itself so this runs only once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older platforms only offer the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                onBoostStart();
                // The kill step is started from here only for a non-empty boost.
                if (!isEmptyBoost)
                    onReadyToBoost();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        if (mPresenter != null) mPresenter.detachView();
    }

    @Override
    public void onReadyToBoost() {
        // Passes the host activity to the presenter's kill step and does nothing if the presenter
        // was never created.
        if (mPresenter != null) mPresenter.killSelectedApps(getActivity());
    }

}
