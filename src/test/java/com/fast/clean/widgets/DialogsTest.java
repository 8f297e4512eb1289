/*
 * Checks the rating, install and uninstall dialogs under Robolectric, each shown over a
 * HomeActivity. Whether Home adds the rating fragment depends on the SIM country set with
 * simRegion, and its stars lead either to the store or to a feedback chooser. The install and
 * uninstall dialogs are shown directly, then read through ShadowDialog once the main looper has
 * run the pending fragment transaction.
 */
package com.fast.clean.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fast.clean.ui.appsListener.ui.AppInstallDialog;
import com.fast.clean.ui.appsListener.ui.AppUnInstallDialog;
import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.ui.splash.SplashSActivity;
import com.fast.clean.ui.widgets.RateUs;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Sets the SIM country code that TelephonyManager reports; as fewStarsOpensFeedback shows,
     * Home adds the rating dialog only once one is set.
     */
    private static void simRegion(String region) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimCountryIso(region);
    }

    /**
     * Null when Home did not add the rating fragment.
     */
    private static RateUs rateUs(HomeActivity home) {
        return (RateUs) home.getSupportFragmentManager().findFragmentByTag(RateUs.TAG);
    }

    /** Home shows the rating dialog; 5 stars opens the store and sets "not show again". */
    @Test
    public void fiveStarsOpensStoreOnce() {
        simRegion("us");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RateUs rateUs = rateUs(home);
        Dialog dialog = rateUs.getDialog();
        dialog.findViewById(R.id.star5).performClick();
        assertFalse(dialog.isShowing());
        // Five stars dismiss the dialog and start an intent whose data string equals the package
        // name.
        assertEquals(home.getPackageName(), shadowOf(home).getNextStartedActivity().getData().toString());
        // After that the conditions check returns false, so the dialog is not offered again.
        assertFalse(rateUs.showRateUsDialogIfMeetsConditions(home));
    }

    /** 1 to 4 stars opens the feedback chooser; no region means no dialog. */
    @Test
    public void fewStarsOpensFeedback() {
        // Runs before simRegion, so with no SIM country Home adds no rating fragment.
        assertNull(rateUs(Robolectric.buildActivity(HomeActivity.class).setup().get()));
        simRegion("us");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        rateUs(home).getDialog().findViewById(R.id.star3).performClick();
        // Three stars open a chooser intent rather than the store.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
    }

    /** The install dialog names the app, locks for 3 s, and OK opens SplashSActivity and closes the host. */
    @Test
    public void installDialogOpensSplash() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DialogFragment install = AppInstallDialog.newInstance("Maps");
        install.show(host.getSupportFragmentManager(), "install");
        // show() commits its fragment transaction asynchronously; idling the main looper creates
        // the dialog before it is looked up.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is R.string.m7 formatted with the app name given to newInstance.
        assertEquals(host.getString(R.string.m7, "Maps"), ((TextView) dialog.findViewById(R.id.j0)).getText().toString());
        assertFalse(install.isCancelable());
        // Not cancelable at first; three seconds of fake time make it cancelable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(install.isCancelable());
        // The OK button starts SplashSActivity and finishes the host.
        dialog.findViewById(R.id.dw).performClick();
        assertEquals(SplashSActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /** The uninstall dialog's cancel closes it and its host. */
    @Test
    public void uninstallDialogCancelClosesHost() {
        HomeActivity host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppUnInstallDialog.newInstance("Maps").show(host.getSupportFragmentManager(), "uninstall");
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(host.getString(R.string.mb, "Maps"), ((TextView) dialog.findViewById(R.id.wv)).getText().toString());
        dialog.findViewById(R.id.dv).performClick();
        // The host finishes only after the main looper runs the work the cancel click posts.
        shadowOf(getMainLooper()).idle();
        assertTrue(host.isFinishing());
    }
}
