/*
 * Runs a boost screen as the view half of BoostPresenterImpl, which it creates and attaches in
 * onCreate and destroys in onDestroy. After the first layout pass it tells the presenter the view
 * is ready. The BoostView callbacks complete the loop: onBoostStart asks the presenter to start
 * the boost, and onBoostFinished closes the host activity.
 */
package com.fast.clean.ui.saver;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.clean.StringDecoder;
import com.fast.clean.data.analytics.Analytics;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.saver.contract.BoostPresenter;
import com.fast.clean.ui.saver.contract.BoostView;
import com.fast.clean.ui.saver.presenter.BoostPresenterImpl;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

public class SaverFragment extends Fragment implements BoostView {
    public static final String TAG = StringDecoder.decode("");

    private BoostPresenter mPresenter;
    private LottieAnimationView boost_anim_view;

    public static SaverFragment newInstance() {
        return new SaverFragment();
    }

    @Override
    public void onBoostFinished() {
        Logger.log(TAG, StringDecoder.decode(""));
        // Finishes only when there is an activity and it is not already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onBoostStart(final int itemCount) {
        Logger.log(TAG, StringDecoder.decode(""));
        // The item count is not used; the boost starts with the current activity.
        mPresenter.startBoost(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BoostPresenterImpl();
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.f3, container, false);
        // The host is cast to BaseActivity so its support action bar can be hidden.
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.getSupportActionBar().hide();
        }
        Analytics.getInstance().trackSaverScreen();

        boost_anim_view = rootView.findViewById(R.id.dg);
        // The listener removes itself on its first call, so onViewReady runs exactly once, after
        // the views are laid out. Versions before Jelly Bean only have the older removal method.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        mPresenter.onViewReady(getActivity());
                    }
                });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter comes from onCreate, so the check covers a destroy without a prior create.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
