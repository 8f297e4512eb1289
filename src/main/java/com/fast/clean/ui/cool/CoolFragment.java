/*
 * Runs a cooling screen. It reads a starting CPU temperature, plays two looping Lottie animations
 * and a four-second red-to-blue background fade while a presenter runs a boost, then swaps in a
 * result view. The presenter is created and attached in onCreate and calls back through the
 * CoolView methods: onAppScanStart starts the animations, onAppScanFinished asks for the boost,
 * and onBoostFinished marks the work done. The flags isAnimCompleteOneLoop and isCleanFinished are
 * set by the fade's end and the boost's end, and whichever of the two comes second calls
 * showResult. While resumed, TempEvent posts arrive on the main thread, and the shown temperature
 * is lowered only when a new reading drops.
 */
package com.fast.clean.ui.cool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.fast.clean.StringDecoder;
import com.fast.clean.ui.cool.contract.CoolPresenter;
import com.fast.clean.ui.cool.contract.CoolView;
import com.fast.clean.ui.cool.presenter.CoolerLauncher;
import com.fast.clean.ui.genscan.KillApFragment;
import com.fast.clean.ui.main.event.ColorChangeEvent;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.TemperatureUtils;
import com.fast.clean.utils.logging.Logger;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoolFragment
        extends Fragment
        implements CoolView {
    public static final String TAG = CoolFragment.class.getSimpleName();

    /**
     * Length of the red-to-blue fade. The result cannot appear sooner, because the fade's end is
     * one of the two conditions for showResult.
     */
    private static final long COOL_DOWN_ANIM_DURATION = 4_000;//ms

    private ViewGroup content_container;

    private TextView coolingInfo;

    private LottieAnimationView anim_bg, anim_fg;

    /**
     * The two flags let the fade and the boost finish in either order; the result is shown only
     * once both are true.
     */
    private boolean isAnimCompleteOneLoop = false;
    private boolean isCleanFinished = false;
    public float startCpuTemp;
    /**
     * onEvent only ever lowers this value, so the text shows the lowest reading seen since the
     * screen opened.
     */
    public float currentCpuTemp;//current stored (lowest) temp

    private View tempInfoContainer;

    /**
     * Resolved in initData; the fade blends from colorRed to colorBlue.
     */
    private int colorRed;
    private int colorBlue;

    /**
     * Must run before initView, which paints the container with colorRed; onCreate calls it, and
     * onCreate precedes onCreateView.
     */
    private void initData() {
        colorRed = getContext().getResources().getColor(R.color.gq);
        colorBlue = getContext().getResources().getColor(R.color.gp);
        startCpuTemp = CpuTempMonitor.getInstance().getCpuTemp();
        currentCpuTemp = startCpuTemp;
    }

    private void initView(View root) {
        content_container = root.findViewById(R.id.fp);
        anim_bg = root.findViewById(R.id.c3);
        anim_fg = root.findViewById(R.id.c4);
        coolingInfo = root.findViewById(R.id.ft);
        tempInfoContainer = root.findViewById(R.id.vy);
        // findViewById returns null when the layout lacks the id, hence the check.
        if (tempInfoContainer != null) {
            tempInfoContainer.setBackgroundColor(colorRed);
        }

        // currentCpuTemp still equals startCpuTemp here, so the first text shows the starting
        // reading.
        updateTempInfo();
    }

    public static CoolFragment newInstance() {
        return new CoolFragment();
    }

    private void showResult() {
        // The fade's end listener can fire after the host activity is gone, so the method bails
        // out early.
        if (ActivityUtils.isActivityInvalid(getActivity())) {
            return;
        }
        if (anim_bg != null) {
            if (anim_bg.isAnimating()) {
                anim_bg.cancelAnimation();
            }
        }
        if (anim_fg != null) {
            if (anim_fg.isAnimating()) {
                anim_fg.cancelAnimation();
            }
        }
        // These calls are not null-checked, so the layout must contain all four views.
        anim_bg.setVisibility(View.GONE);
        anim_fg.setVisibility(View.GONE);
        coolingInfo.setVisibility(View.GONE);
        content_container.setVisibility(View.VISIBLE);

        KillApFragment.Companion.show(getChildFragmentManager(), StringDecoder.decode(""));
    }

    private void updateTempInfo() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Once cleaning finishes, the label is left as last drawn. The temperature is appended
        // only when positive; a reading of 0 shows the R.string.mi label alone.
        if (!isCleanFinished) {
            TextAppearanceSpan textPrimarySpan = new TextAppearanceSpan(context, R.style.ey);
            TextAppearanceSpan primarySpan = new TextAppearanceSpan(context, R.style.ez);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            int start = builder.length();
            builder.append(context.getString(R.string.mi));
            builder.setSpan(textPrimarySpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (currentCpuTemp > 0) {
                start = builder.length();
                builder.append(TemperatureUtils.formatTemp(context, currentCpuTemp, false));
                builder.setSpan(primarySpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            coolingInfo.setText(builder);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before any view callback can arrive and detached in onDestroy.
        mPresenter = new CoolerLauncher();
        mPresenter.attachView(this);

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.f5, container, false);
        initView(root);

        ViewTreeObserver vto = root.getViewTreeObserver();
        // The listener removes itself on the first layout pass, so it runs once. The older remove
        // method name is used below API 16.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        return root;
    }

    @Override
    public void onAppScanFinished() {
        mPresenter.startBoost(getActivity());
    }

    @Override
    public void onAppScanStart() {
        // fromFileSync loads the composition on the calling thread. Both animations repeat until
        // showResult cancels them.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(getActivity(), StringDecoder.decode(""));
        if (anim_bg != null) {
            anim_bg.setComposition(composition);
            anim_bg.setRepeatCount(LottieDrawable.INFINITE);
        }

        composition = LottieComposition.Factory.fromFileSync(getActivity(), StringDecoder.decode(""));
        if (anim_fg != null) {
            anim_fg.setComposition(composition);
            anim_fg.setRepeatCount(LottieDrawable.INFINITE);
        }

        ValueAnimator backgroundAnim = new ValueAnimator();
        backgroundAnim.setIntValues(colorRed, colorBlue);
        // Without ArgbEvaluator, the packed color ints would be interpolated as plain numbers and
        // produce wrong in-between colors.
        backgroundAnim.setEvaluator(new ArgbEvaluator());
        backgroundAnim.setDuration(COOL_DOWN_ANIM_DURATION);
        backgroundAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator keeps running after the fragment detaches, so frames are ignored
                // from then on.
                if (getActivity() == null
                        || !isAdded()) {
                    return;
                }

                int color = (Integer) animation.getAnimatedValue();
                // Each frame's color is also posted as a ColorChangeEvent for other subscribers.
                EventBus.getDefault().post(new ColorChangeEvent(color));
                if (tempInfoContainer != null) {
                    tempInfoContainer.setBackgroundColor(color);
                }
            }
        });
        backgroundAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after a cancel too, so a cancelled fade also counts
                // as done.
                if (!isAnimCompleteOneLoop) {
                    isAnimCompleteOneLoop = true;
                }
                // If the boost is already done, the result is shown here; otherwise
                // onBoostFinished will show it.
                if (isCleanFinished) {
                    showResult();
                }
            }
        });
        if (anim_bg != null) {
            anim_bg.playAnimation();
        }
        if (anim_fg != null) {
            anim_fg.playAnimation();
        }
        backgroundAnim.start();
    }

    @Override
    public void onBoostFinished() {
        Logger.log(TAG, StringDecoder.decode(""));
        // The flag is set before the check so that the fade's end listener sees it if it fires
        // later.
        isCleanFinished = true;
        if (isAnimCompleteOneLoop) {
            showResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onBoostStart() {
        Logger.log(TAG, StringDecoder.decode(""));
    }

    private CoolPresenter mPresenter;

    @Override
    public void onPause() {
        super.onPause();
        // register and unregister are paired with onResume and onPause so events arrive only while
        // resumed. EventBus throws on a second register, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TempEvent tempEvent) {
        Logger.log(TAG, StringDecoder.decode("") + tempEvent.value);
        float newTemp = CpuTempMonitor.getInstance().getCpuTemp();
        if (newTemp < currentCpuTemp) {
            currentCpuTemp = newTemp;
            updateTempInfo();
        }
    }

    public boolean isNotifAlert() {
        // Requires the host to be a CoolActivity. It throws ClassCastException for any other host
        // and NullPointerException when detached.
        return ((CoolActivity) getActivity()).isNotifAlert;
    }

}
