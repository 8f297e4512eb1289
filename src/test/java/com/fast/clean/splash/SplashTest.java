/*
 * Follows the splash flow to HomeActivity under Robolectric. Whether is_privacy_agreed is stored
 * decides which fragment fills the splash container: the consent fragment on first launch, the
 * animation fragment later. Each path ends by starting Home with an intent_goto extra, and idle()
 * advances fake time so the splash's delayed steps run.
 */
package com.fast.clean.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.fast.clean.ui.main.ui.home.HomeActivity;
import com.fast.clean.ui.splash.PrivacyConfirmFragment;
import com.fast.clean.ui.splash.SplashActivity;
import com.fast.clean.ui.splash.SplashAnimFragment;
import com.fast.clean.ui.splash.SplashSActivity;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Runs main-looper tasks due within ms of fake time, which is how the splash delays elapse
     * here.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the next activity started through the application, where the splash screens' start
     * requests are recorded.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchAsksForConsentThenOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored consent, after three seconds the container holds the consent fragment.
        idle(3000);
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.sq) instanceof PrivacyConfirmFragment);
        View start = splash.findViewById(R.id.mx);
        CheckBox agree = splash.findViewById(R.id.eh);
        // The start button is enabled at first and then follows the agree box: unchecking disables
        // it, checking enables it again.
        assertTrue(start.isEnabled());
        agree.setChecked(false);
        assertFalse(start.isEnabled());
        agree.setChecked(true);

        start.performClick();

        // Starting stores the consent, opens Home with "Splash" as its intent_goto and finishes
        // the splash.
        assertTrue(PreferenceStore.getInstance().getBoolean("is_privacy_agreed", false));
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Splash", home.getStringExtra("intent_goto"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchPlaysTheAnimationAndCarriesTheLaunchUriGoto() {
        // Stored consent skips the consent fragment and shows the animation instead.
        PreferenceStore.getInstance().putBoolean("is_privacy_agreed", true);
        // The intent_goto query parameter of the launch URI, here Boost, ends up on the Home
        // intent.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("cleaner://open?intent_goto=Boost"));
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();
        assertTrue(splash.getSupportFragmentManager().findFragmentById(R.id.sq) instanceof SplashAnimFragment);

        idle(5000);

        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Boost", home.getStringExtra("intent_goto"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondSplashForwardsItsLaunchIntent() {
        PreferenceStore.getInstance().putBoolean("is_privacy_agreed", true);
        // The second splash copies the intent_goto extra of its own launch intent, here Junk, onto
        // the Home intent.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashSActivity.class).putExtra("intent_goto", "Junk");
        Robolectric.buildActivity(SplashSActivity.class, launch).setup();

        idle(5000);

        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Junk", home.getStringExtra("intent_goto"));
    }
}
