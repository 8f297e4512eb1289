/*
 * Shows a yes/no AlertDialog for two vault actions: confirmDelete and confirmUnhide pass their own
 * message and button text to one private confirm method, which runs the given callback only when
 * the positive button is pressed.
 */
package com.fast.clean.feature.photo.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * Asks before the vault deletes or unhides the selected photos.
 */
public class ConfirmHelper {

    public static void confirmDelete(Activity activity, Runnable onConfirm) {
        confirm(activity, R.string.photo_confirm_delete, R.string.photo_delete, onConfirm);
    }

    public static void confirmUnhide(Activity activity, Runnable onConfirm) {
        confirm(activity, R.string.photo_confirm_unhide, R.string.photo_unhide, onConfirm);
    }

    /**
     * Cancel is given a null listener, so declining just closes the dialog and onConfirm never
     * runs; the dialog is built on the passed activity and shown at once.
     */
    private static void confirm(Activity activity, int message, int action, final Runnable onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(action, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
