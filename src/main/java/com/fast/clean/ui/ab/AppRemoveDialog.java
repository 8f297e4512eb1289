/*
 * Shows a non-cancelable dialog on top of a host activity, with the device's total memory and two
 * buttons, and finishes that activity whenever the dialog closes. An optional argument supplies a
 * suffix that is added to every analytics event name. Leave closes the dialog; clean now first
 * starts SplashActivity in a new task. A checkbox stores the inverse of its state under a
 * preference key that callers can replace.
 */
package com.fast.clean.ui.ab;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.clean.CleanerApp;
import com.fast.clean.StringDecoder;
import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.DimenUtils;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.utils.SizeFormatter;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

public final class AppRemoveDialog extends DialogFragment {
    private static final String ADD_REPORT_EVENT_KEY = StringDecoder.decode("");
    public static final Companion Companion = new Companion();
    private ScanningRemindListener scanningRemindListener;
    private String mAddReportEventKey = "";
    /**
     * Preference key the checkbox writes to; setUNINSTALL_TODAY_SHOW can replace it before the
     * view is built.
     */
    private String UNINSTALL_TODAY_SHOW = StringDecoder.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 28 the notification with id 101 is cancelled when the dialog is created.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                NotificationManagerCompat.from(activity).cancel(101);
            }
        }
        setStyle(STYLE_NO_TITLE, R.style.j6);
        // Non-cancelable, so back presses and outside touches do not dismiss it; only the two
        // buttons close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        if (layoutInflater == null) {
            return null;
        }
        // Inflated with a null root, so the root's layout size is ignored; onResume sets the
        // window size.
        return layoutInflater.inflate(R.layout.en, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!ActivityUtils.isActivityInvalid(getActivity())) {
            Activity activity = getActivity();
            if (activity != null) {
                // The host activity ends together with the dialog, including when a button already
                // finished it.
                activity.finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // For example, if the screen is 1080 px wide and 40 dp converts to 120 px, the dialog is
        // 960 px wide.
        params.width = DimenUtils.getScreenWidth(getActivity()) -
            DimenUtils.dpToPx(getContext(), 40.0f);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (params != null) {
            window.setAttributes(params);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(""));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first, because initView appends mAddReportEventKey to every event name
        // it reports.
        initData();
        initView();
    }

    private final void initData() {
        Bundle bundle = getArguments();
        String eventKey = bundle == null ? null : bundle.getString(ADD_REPORT_EVENT_KEY);
        if (eventKey == null) {
            // With no argument the current value, initially an empty string, is kept.
            eventKey = this.mAddReportEventKey;
        }
        this.mAddReportEventKey = eventKey;
    }

    private final void initView() {
        EventReporter.report(CleanerApp.getContext(),
            StringDecoder.decode("") + this.mAddReportEventKey);
        EventReporter.report(CleanerApp.getContext(),
            StringDecoder.decode("") + this.mAddReportEventKey, StringDecoder.decode(""));

        View view = getView();
        TextView cleanContent = view == null ? null : (TextView) view.findViewById(R.id.clean_content);
        // The total memory is formatted and inserted into an HTML string resource, so the markup
        // is rendered.
        cleanContent.setText(Html.fromHtml(getString(R.string.cj,
            SizeFormatter.format(MemoryManager.INSTANCE.getTotalMemory()))));

        TextView exit = view == null ? null : (TextView) view.findViewById(R.id.exit);
        AppRemoveDialog dialog = this;
        exit.setOnClickListener(v -> {
            if (!ActivityUtils.isActivityInvalid(dialog.getActivity())) {
                EventReporter.report(CleanerApp.getContext(),
                    StringDecoder.decode("") + dialog.mAddReportEventKey);
                EventReporter.report(CleanerApp.getContext(),
                    StringDecoder.decode("") + dialog.mAddReportEventKey,
                    StringDecoder.decode(""));
                // Dismissal allows state loss because the host activity is finished right after.
                dialog.dismissAllowingStateLoss();
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        TextView cleanNow = view == null ? null : (TextView) view.findViewById(R.id.clean_now);
        cleanNow.setOnClickListener(v -> {
            if (!ActivityUtils.isActivityInvalid(dialog.getActivity())) {
                EventReporter.report(CleanerApp.getContext(),
                    StringDecoder.decode("") + dialog.mAddReportEventKey);
                EventReporter.report(CleanerApp.getContext(),
                    StringDecoder.decode("") + dialog.mAddReportEventKey,
                    StringDecoder.decode(""));
                Intent intent = new Intent(dialog.getActivity(), SplashActivity.class);
                intent.putExtra(StringDecoder.decode(""),
                    StringDecoder.decode(""));
                intent.putExtra(StringDecoder.decode(""),
                    StringDecoder.decode(""));
                // NEW_TASK lets the splash screen start in its own task; SINGLE_TOP reuses an
                // instance already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Activity activity = dialog.getActivity();
                if (activity != null) {
                    activity.startActivity(intent);
                }
                // The splash activity is started before the dialog closes, since closing it also
                // finishes the host.
                dialog.dismissAllowingStateLoss();
                Activity activity2 = dialog.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
            }
        });

        AppCompatCheckBox checkBox = view == null ? null : (AppCompatCheckBox) view.findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The negated state is stored, so checking the box saves false and unchecking saves
            // true.
            PreferenceStore.getInstance().putBoolean(dialog.getUNINSTALL_TODAY_SHOW(), !isChecked);
        });
    }

    public void _$_clearFindViewByIdCache() {
    }

    public final void setScanningRemindListener(ScanningRemindListener listener) {
        this.scanningRemindListener = listener;
    }

    public final String getUNINSTALL_TODAY_SHOW() {
        return this.UNINSTALL_TODAY_SHOW;
    }

    public final void setUNINSTALL_TODAY_SHOW(String key) {
        this.UNINSTALL_TODAY_SHOW = key;
    }

    public interface ScanningRemindListener {
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
