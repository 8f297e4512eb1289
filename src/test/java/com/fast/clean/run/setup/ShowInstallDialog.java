/*
 * Registers itself for activity lifecycle callbacks in run. On the first resume of a HomeActivity
 * it shows the fragment from dialog() in that activity's support fragment manager under the tag
 * "appDialog". Subclasses override dialog() to host a different dialog the same way.
 */
package com.fast.clean.run.setup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.clean.ui.appsListener.ui.AppInstallDialog;
import com.fast.clean.ui.main.ui.home.HomeActivity;

import org.robolectric.RuntimeEnvironment;

/** Hosts AppInstallDialog (for the app "Maps") on the first HomeActivity that starts. */
public class ShowInstallDialog implements Runnable, Application.ActivityLifecycleCallbacks {
    /**
     * Set on the first show, so later resumes, such as the one after the dialog closes, show
     * nothing more.
     */
    private boolean shown;

    @Override
    public void run() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!shown && activity instanceof HomeActivity) {
            shown = true;
            dialog().show(((FragmentActivity) activity).getSupportFragmentManager(), "appDialog");
        }
    }

    protected DialogFragment dialog() {
        return AppInstallDialog.newInstance("Maps");
    }

    /**
     * Left empty; only the resume callback is used.
     */
    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
