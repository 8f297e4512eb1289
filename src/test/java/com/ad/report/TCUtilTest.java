/*
 * Robolectric tests of the ad report listener. They feed impressions, loads and clicks to the
 * listener obtained from AdManager, then read back the analytics events from the log lines under
 * EventReporter's tag. The first test checks three things: impression revenue is reported, a
 * day-bound event fires when the running value crosses a bound, and it fires only once, and a
 * click reuses the latest impression's eCPM. The other tests check the TCUtil load and impression
 * hooks, and that a banner impression takes its revenue from impression JSON sent earlier.
 */
package com.ad.report;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ads.mediation.sdk.AdManager;
import ads.mediation.sdk.ApplovinImpressionData;
import ads.mediation.sdk.NetworkImpressionData;
import ads.mediation.sdk.analytics.EventReporter;
import ads.mediation.sdk.listener.AdListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bounds from res/values/config.xml: c_e_value 0.05|0.1|0.2|0.3|0.5, g_t_e_value 0.01. */
@RunWith(RobolectricTestRunner.class)
public class TCUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AdListener listener;

    @Before
    public void setUp() {
        listener = AdManager.get(app).getAdListener();
    }

    /**
     * Keeps only the lines with the prefix checked here and strips its 9 characters, leaving the
     * event name followed by its parameters.
     */
    private static List<String> firebaseEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(EventReporter.TAG)) {
            if (item.msg.startsWith("firebase ")) {
                events.add(item.msg.substring(9));
            }
        }
        return events;
    }

    /** Whether an event of that name was reported with each of the given parameters. */
    private static boolean has(String event, String... params) {
        for (String e : firebaseEvents()) {
            // The trailing space stops a name from matching a longer name that starts with it.
            // Parameters are matched as substrings anywhere in the line.
            boolean all = e.startsWith(event + " ");
            for (String p : params) {
                all &= e.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void impressionsReportRevenueAndCrossTheDayBoundsOnce() {
        listener.onAdImpDataApplovin(app, "i_result_out",
                new ApplovinImpressionData("result", "INTER", "47", "plc-1", 0.06));
        assertTrue(firebaseEvents().toString(),
                has("w_ad_imp", "type=interstitial", "sdk_name=applovin", "m_pid=plc-1", "m_ecpm=0.06"));
        assertTrue(has("Total_Ads_Revenue_001", "value=0.06"));
        // 0.06 passes the first bound of 0.05, so the top-50 event is reported with the bound as
        // its value.
        assertTrue(has("AdLTV_OneDay_Top50Percent", "value=0.05"));

        // Clearing the log makes the following checks see only the events of the second
        // impression.
        ShadowLog.clear();
        listener.onAdImpDataApplovin(app, "i_result_out",
                new ApplovinImpressionData("result", "INTER", "47", "plc-1", 0.05));
        // The running total reaches 0.11 and crosses the 0.1 bound, while the 0.05 bound already
        // passed is not reported again.
        assertTrue(firebaseEvents().toString(), has("AdLTV_OneDay_Top40Percent", "value=0.1"));
        assertFalse(has("AdLTV_OneDay_Top50Percent"));

        ShadowLog.clear();
        // the click names the network's ad unit; the impression was kept under the ad key
        listener.onAdClick(app, "i_result_out", "plc-1", "applovin", "unit-9", null, null);
        // The click carries eCPM 0.05 from the latest impression, not the first one at 0.06.
        assertTrue(has("w_ad_click", "m_ecpm=0.05"));
    }

    @Test
    public void adStateListenerHearsLoadsAndImpressions() {
        List<String> heard = new ArrayList<>();
        TCUtil.INSTANCE.setListener(new TCUtil.AdStateListener() {
            @Override
            public void onAdLoaded(Context context, String adKey) {
                heard.add("loaded " + adKey);
            }

            @Override
            public void onAdImpressed(Context context, String adKey) {
                heard.add("impressed " + adKey);
            }
        });
        try {
            listener.onAdLoaded(app, "i_result_out", "unit-9", "plc-1", null);
            listener.onAdImp(app, "i_result_out", "unit-9", "plc-1", "applovin", "0.05", null);
        } finally {
            // Resets the shared singleton listener even if a call throws, so this test cannot
            // affect later ones.
            TCUtil.INSTANCE.setListener(null);
        }
        // Both callbacks receive the ad key, not the unit or placement id.
        assertEquals(Arrays.asList("loaded i_result_out", "impressed i_result_out"), heard);
    }

    @Test
    public void admobImpressionTakesItsRevenueFromTheImpressionJson() {
        // The JSON is sent before the impression. publisher_revenue 30 is expected as eCPM 0.03,
        // one thousandth of it.
        TCUtil.sendImpData(app, "{\"adunit_id\":\"ca-1\",\"adunit_format\":\"Banner\",\"publisher_revenue\":30}");
        listener.onAdImpData(app, "native_clean_result", new NetworkImpressionData("clean", "BANNER", "2", "ca-1", 999));
        assertTrue(firebaseEvents().toString(), has("w_ad_imp", "m_ecpm=0.03", "m_sdk_name=admob", "m_pid=ca-1"));
        // The impression's own 999 would show as 0.999, which must not appear.
        assertFalse(has("w_ad_imp", "m_ecpm=0.999"));
    }
}
