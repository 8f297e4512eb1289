/*
 * Dialog that shows one installed app's icon, name, version, date and size, and offers to open its
 * system settings page. Callers put the package name and the other details into the arguments
 * under the EXTRA_ keys. onViewCreated reads them back as strings, loads the icon from
 * PackageManager and wires the two buttons. onCreate sets a titleless, cancelable style,
 * onCreateView inflates the layout, and onResume fixes the window at 280 by 248 dp.
 */
package com.fast.clean.ui.appmanager;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fast.clean.StringDecoder;
import com.fast.clean.utils.DimenUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * @Description: 应用管家app信息dialog
 */

public final class AppDetailDialog extends DialogFragment {
    /**
     * Argument keys. The package name is required; the other values are read with getString, so
     * size and date must be put in already formatted, and a missing one leaves its text empty.
     */
    static final String EXTRA_APP_PACKAGE = StringDecoder.decode("");
    static final String EXTRA_APP_SIZE = StringDecoder.decode("");
    static final String EXTRA_APP_DATE =StringDecoder.decode("");
    static final String EXTRA_APP_NAME =StringDecoder.decode("");
    static final String EXTRA_APP_VERSION =StringDecoder.decode("");


    private static final String TAG = AppDetailDialog.class.getSimpleName();
    public static final Companion Companion = new Companion();

    /**
     * Returns null instead of throwing when the package is not installed, because
     * NameNotFoundException leaves applicationInfo null; the icon view then shows no image.
     */
    public final Drawable getIconDrawable(final String packageName) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getContext().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return (packageManager == null || applicationInfo == null) ? null : packageManager.getApplicationIcon(applicationInfo);
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.j6);
        setCancelable(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Activity activity = getActivity();
        LayoutInflater layoutInflater;
        // Inflating with a null root ignores the layout root's own size params, and the window
        // size is set in onResume instead. With no attached activity, no view is created.
        return activity != null && (layoutInflater = activity.getLayoutInflater()) != null ?
                layoutInflater.inflate(R.layout.el, null) :
                null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dp values are converted to pixels for the current screen density. This runs on every
        // resume, so the size is applied again whenever the dialog returns to the foreground.
        attributes.width = DimenUtils.dpToPx(getContext(), 280.0F);
        attributes.height = DimenUtils.dpToPx(getContext(), 248.0F);
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        String packageName = arguments == null ? null : arguments.getString(EXTRA_APP_PACKAGE);
        // Without a package name neither the icon nor the settings link can be resolved, so the
        // dialog fails at once with a NullPointerException.
        if (packageName == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        } else {
            ((ImageView) (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.iv_app_icon))).setImageDrawable(getIconDrawable(packageName));
            ((TextView) (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvVersion1))).setText(getArguments() == null ? null : getArguments().getString(EXTRA_APP_VERSION));
            ((TextView) (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvFileName1))).setText(getArguments() == null ? null : getArguments().getString(EXTRA_APP_NAME));
            ((TextView) (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvDate1))).setText(getArguments() == null ? null : getArguments().getString(EXTRA_APP_DATE));
            ((TextView) (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvAppSize))).setText(getArguments() == null ? null : getArguments().getString(EXTRA_APP_SIZE));
            (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvCancel1)).setOnClickListener((v) -> {
                dismiss();
            });
            (getView() == null ? null : getView().findViewById(com.fast.clean.R.id.tvView1)).setOnClickListener((v) -> {
                // Uses the package name checked above, captured by the lambda, and closes the
                // dialog after launching the settings page.
                AppSettingsHelper.openAppSettings(this.getActivity(), packageName);
                dismiss();
            });
        }
    }

    /**
     * Has no members besides its private constructor, which is used once for the static instance
     * above.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
