/*
 * Asks for a list of runtime permissions through the activity's ActivityResultRegistry and reports
 * the answer to a Callback. Each call registers its own one-time launcher under a fresh key,
 * launches it with the non-empty names, and unregisters it when the result arrives. The result is
 * then sorted back over the caller's original list.
 */
package com.fast.clean.ui.permission;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks the system for runtime permissions and tells the caller which were granted and which
 * denied. Permissions already held are answered without asking; one with no name can't be asked
 * for and counts as denied.
 */
public class PermissionUI {

    public interface Callback {
        void onResult(List<String> grantedList, List<String> deniedList, boolean allGranted);
    }

    /**
     * The counter gives every request a distinct registry key, so requests made close together
     * don't replace each other's registration.
     */
    private static final AtomicInteger sNextKey = new AtomicInteger();

    /**
     * The one-element array lets the result lambda reach the launcher that register returns, since
     * the lambda is created before that value exists.
     */
    @SuppressWarnings("unchecked")
    public static void requestPermissions(Activity activity, List<String> permissions, Callback callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast needs the activity to be a ComponentActivity. Registering on the registry
        // directly, rather than through registerForActivityResult, is not tied to the lifecycle
        // and so can happen after onCreate. This is why the launcher has to unregister itself.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_ui_" + sNextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Unregistering first frees this call's key before the caller's callback runs.
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    // The loop walks the caller's list, not the result map, so the two output
                    // lists keep the caller's order. A name the result lacks, such as an empty
                    // one, gives null, which is not TRUE, so it lands in denied. A duplicate name
                    // is added once per occurrence.
                    for (String permission : permissions) {
                        (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                    }
                    // allGranted is true only when nothing was denied, so any empty name makes it
                    // false.
                    callback.onResult(granted, denied, denied.isEmpty());
                });
        // Empty or null names are dropped because they can't be passed to the system request.
        List<String> named = new ArrayList<>();
        for (String permission : permissions) {
            if (!TextUtils.isEmpty(permission)) {
                named.add(permission);
            }
        }
        launcher[0].launch(named.toArray(new String[0]));
    }
}
