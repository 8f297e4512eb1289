/*
 * Walks the consent screen. Clicking open before ticking consent shows a toast and no dialog. Once
 * consent is ticked, a permission dialog appears whose button works only after its countdown. A
 * scan then fills the progress bar and shows a view that leads to HomeActivity. The second test
 * shows that once consent is given, a new PrivacyConfirmActivity forwards to SplashActivity during
 * create.
 */
package com.fast.clean.newsplash;

import android.app.Application;
import android.view.View;
import android.widget.ProgressBar;

import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.ui.newsplash.PrivacyConfirmActivity;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConfirmActivityTest {

    private void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Consent, the permission dialog's countdown, the permission (hidden name: denied), the scan and its result. */
    @Test
    public void consentScansThenOpensHome() {
        PrivacyConfirmActivity activity = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        View open = activity.findViewById(R.id.o_);
        open.performClick();
        // With f0 unticked, the click only shows the R.string.sl toast.
        idle(10);
        assertEquals(activity.getString(R.string.sl), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.f0).performClick();
        // Ticking f0 hides fr.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fr).getVisibility());
        open.performClick();
        // The permission dialog is up after 500 ms.
        idle(500);
        View ok = ShadowDialog.getLatestDialog().findViewById(com.fast.clean.R.id.tvCancel);
        ok.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // no OK before the countdown ends
        // After 3 s more, the countdown is over and the same button closes the dialog.
        idle(3000);
        ok.performClick();
        idle(6000);
        // Six seconds of scan bring the progress to 1000, hide ou and show ad.
        assertEquals(1000, ((ProgressBar) activity.findViewById(R.id.p4)).getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.ou).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad).getVisibility());

        activity.findViewById(R.id.ud).performClick();
        idle(10);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void givenConsentForwardsToSplash() {
        PrivacyConfirmActivity first = Robolectric.buildActivity(PrivacyConfirmActivity.class).setup().get();
        first.findViewById(R.id.f0).performClick();
        first.findViewById(R.id.o_).performClick();
        // 4 s covers the 500 ms dialog delay and the 3 s countdown, so the next click closes the
        // dialog and stores consent.
        idle(4000);
        ShadowDialog.getLatestDialog().findViewById(com.fast.clean.R.id.tvCancel).performClick();

        // Only create runs; the forward happens there, and the started intent is read from the
        // application's shadow.
        PrivacyConfirmActivity second = Robolectric.buildActivity(PrivacyConfirmActivity.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
