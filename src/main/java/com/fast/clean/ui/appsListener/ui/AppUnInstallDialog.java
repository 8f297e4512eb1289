/*
 * Shows a dialog about an uninstalled app, with the app name styled inside a message and a native
 * ad loaded into the same layout. The name travels from newInstance through the fragment arguments
 * to onCreateDialog, which builds the view, wires the buttons and starts the ad load. Cancelling
 * is blocked until the ad arrives or three seconds pass. The confirm button reports an event and
 * opens SplashSActivity, and dismissing while the host is alive finishes the host activity in
 * onDismiss.
 */
package com.fast.clean.ui.appsListener.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fast.clean.StringDecoder;
import com.fast.clean.ad.AdManager;
import com.fast.clean.ui.splash.SplashSActivity;
import com.fast.clean.utils.ActivityUtils;
import com.fast.clean.utils.AnalyticsUtils;
import com.fast.cleaner.cpu.cool.powerful.R;

public class AppUnInstallDialog extends DialogFragment {

    /**
     * Read from the arguments in onCreateDialog; null or empty selects the generic message in
     * getContent.
     */
    private String appName;
    private Handler mHandler = new Handler();
    /**
     * Picks the named or generic message, then styles the first occurrence of the name; for
     * example, a 5-character name found at index 0 is styled over 0 to 5.
     */
    private SpannableStringBuilder getContent() {
        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.c);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(appName)) {
            spannableStringBuilder.append(getResources().getString(R.string.mb, appName));
        } else {
            spannableStringBuilder.append(getResources().getString(R.string.mc));
        }
        if (!TextUtils.isEmpty(appName)) {
            // A resource that does not contain the name gives -1 here, and no span is applied.
            int index = spannableStringBuilder.toString().indexOf(appName);
            if (index >= 0) {
                // INCLUSIVE_EXCLUSIVE extends the style to text inserted at the name's start but
                // not to text added after it.
                spannableStringBuilder.setSpan(span, index, index + appName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * With a null name no arguments are set, and onCreateDialog skips reading them.
     */
    public static AppUnInstallDialog newInstance(String appName) {
        AppUnInstallDialog dialog = new AppUnInstallDialog();
        if (appName !=null){
            Bundle args = new Bundle();
            // The key must match the decode call in onCreateDialog, or the name will not be found.
            args.putString(StringDecoder.decode(""), appName);
            dialog.setArguments(args);
        }

        return dialog;
    }

    /**
     * Passing false locks cancelling and unlocks it after 3000 ms, and passing true unlocks it at
     * once. Cancelling is therefore blocked until the ad loads or the delay passes, whichever is
     * first. When ads are off, the dialog keeps its default cancelable state.
     */
    private void setDialogState(boolean done) {
        if (AdManager.isAdFree()) return;
        if (!done) {
            setCancelable(false);
            if (mHandler !=null){
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setCancelable(true);
                    }
                }, 3000);
            }
        } else {
            setCancelable(true);
        }
    }

    /**
     * The lock is set before the load starts, so an ad that loads immediately unlocks it rather
     * than being overridden by it.
     */
    private void showAds(ViewGroup adContainer) {
        setDialogState(false);
        AdManager.loadNativeAd(getContext(), adContainer, StringDecoder.decode(""), 1, new AdManager.AdLoadListener() {

            @Override
            public void onAdLoaded() {
                setDialogState(true);
            }

        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            appName = getArguments().getString(StringDecoder.decode(""));
        }

        AlertDialog.Builder builder = null;
        // The custom dialog is built only while the activity and fragment manager are usable;
        // otherwise the default dialog below is returned.
        if (!ActivityUtils.isActivityInvalid(getActivity()) && getFragmentManager() != null && !getFragmentManager().isDestroyed()) {
            builder =
                    new AlertDialog.Builder(getActivity());

            // No parent is passed because AlertDialog attaches the view through setView.
            View view =  getActivity().getLayoutInflater().inflate(R.layout.eb,null);

            TextView tv = (TextView) view.findViewById(R.id.wv);
            tv.setText(getContent());
            builder.setView(view);

            LinearLayout adContainer = view.findViewById(R.id.k8);
            View cancel = view.findViewById(R.id.dv);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button repeats the host check so that a late tap does nothing after the
                    // activity or manager is gone.
                    if (ActivityUtils.isActivityInvalid(getActivity()) || getFragmentManager() ==null || getFragmentManager().isDestroyed()){
                        return;
                    }
                    // onDismiss then finishes the host activity as well.
                    dismissAllowingStateLoss();
                }
            });
            // Unlike the install dialog, the confirm label here keeps the text given by the
            // layout.
            View ok = view.findViewById(R.id.dw);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityUtils.isActivityInvalid(getActivity()) || getFragmentManager() ==null || getFragmentManager().isDestroyed()){
                        return;
                    }
                    AnalyticsUtils.EventReporter.report(getActivity(), StringDecoder.decode(""));
                    Intent intent = new Intent(getActivity(), SplashSActivity.class);
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
                    // SINGLE_TOP reuses a splash instance already on top rather than creating
                    // another.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    getActivity().startActivity(intent);
                    dismissAllowingStateLoss();
                    getActivity().finish();
                }
            });
            // Started only after the layout and listeners exist, so the container is ready for the
            // ad.
            showAds(adContainer);
        }
        // No builder when the host is already gone; fall back to the default dialog
        return builder != null ? builder.create() : super.onCreateDialog(savedInstanceState);
    }


    /**
     * Every dismissal path, including a back press once cancelling is allowed, finishes the host
     * activity while it and the fragment manager remain valid.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ActivityUtils.isActivityInvalid(getActivity()) || getFragmentManager() ==null || getFragmentManager().isDestroyed()){
            return;
        }
        getActivity().finish();
    }
}
