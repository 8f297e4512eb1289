/*
 * Drives the security scan screens under Robolectric. A setup step installs the packages and
 * device state the scan scores. The scan screen fills the shared VirusAppViewModel list and opens
 * the results, and the result and detail screens remove entries from that same list as risks are
 * ignored or resolved. Tests that start on the results screen publish their list through
 * showResults and keep the reference, so each removal an activity makes shows in later types()
 * checks.
 */
package com.fast.clean.security;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.run.setup.SecuritySetup;
import com.fast.clean.ui.security.RiskUtils;
import com.fast.clean.ui.security.SecurityActivity;
import com.fast.clean.ui.security.SecurityResultActivity;
import com.fast.clean.ui.security.SecurityRiskDetailActivity;
import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.ui.security.util.AppIconLoader;
import com.fast.clean.ui.wifispeed.WSTActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen qualifier gives the result lists room to lay out their rows, which row() needs:
 * a RecyclerView returns no view holder for a position it has not laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SecurityTest {
    private static final String MALWARE = "com.example.flashlight.pro";
    private static final String SIDELOADED = "com.example.sideload.game";
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, so each starts from the installed packages and device state this
        // setup prepares; tests then change that state to watch risks come or go.
        new SecuritySetup().run();
    }

    /**
     * Runs every main-looper task due within ms of fake time, so posted and delayed UI work
     * finishes before the next assertion.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Maps entries to their type codes in list order, so a whole list compares in one
     * assertEquals, for example List.of(1, 2, 3, 4) once the type 0 entry is gone.
     */
    private static List<Integer> types(List<VirusAppInfo> list) {
        List<Integer> types = new ArrayList<>();
        for (VirusAppInfo info : list) {
            types.add(info.getType());
        }
        return types;
    }

    private static android.view.View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the result list from one malware item plus the device state and publishes it on the
     * LiveData the result and detail screens read. It returns that same list, so the caller can
     * watch those screens remove entries from it.
     */
    private List<VirusAppInfo> showResults() {
        SecurityRiskItem malware = new SecurityRiskItem("Flashlight Pro", "Android.Trojan.SmsSend",
                AppIconLoader.getIconPath(app, MALWARE));
        List<VirusAppInfo> list = RiskUtils.buildVirusAppList(app, new ArrayList<>(Collections.singletonList(malware)));
        VirusAppViewModel.getVirusAppInfoListData().setValue(list);
        return list;
    }

    @Test
    public void scanScoresInstalledAppsAndOpensTheResults() {
        SecurityActivity activity = Robolectric.buildActivity(SecurityActivity.class).setup().get();
        // Twenty seconds of fake time lets the whole scan run: the progress bar reaches 100, the
        // results screen starts and the scan screen finishes.
        idle(20000);

        assertEquals(100, ((ProgressBar) activity.findViewById(com.fast.clean.R.id.progressbar_scan)).getProgress());
        assertEquals(SecurityResultActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        List<VirusAppInfo> list = VirusAppViewModel.getVirusAppInfoListData().getValue();
        // One entry per type, ordered 0 to 4: the malware package alone in entry 0, the sideloaded
        // package first in entry 1.
        assertEquals(List.of(0, 1, 2, 3, 4), types(list));
        assertEquals(1, list.get(0).getRiskItems().size());
        assertEquals(MALWARE, list.get(0).getRiskItems().get(0).getPackageName());
        assertEquals("Android.Trojan.SmsSend", list.get(0).getRiskItems().get(0).getRiskDescription());
        assertEquals(SIDELOADED, list.get(1).getRiskItems().get(0).getPackageName());
    }

    @Test
    public void resultsIgnoreFixAndOpenEachRisk() {
        List<VirusAppInfo> list = showResults();
        SecurityResultActivity activity = Robolectric.buildActivity(SecurityResultActivity.class).setup().get();
        idle(1000);
        assertEquals("4 risks found", ((TextView) activity.findViewById(R.id.t8)).getText().toString());
        RecyclerView rv = activity.findViewById(R.id.recycler_view);

        // details of the malicious apps
        row(rv, 0).findViewById(R.id.tu).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SecurityRiskDetailActivity.class.getName(), detail.getComponent().getClassName());

        // ignore them: the row goes and stays away
        row(rv, 0).findViewById(R.id.jh).performClick();
        idle(1000);
        assertEquals(List.of(1, 2, 3, 4), types(list));
        assertEquals("3 risks found", ((TextView) activity.findViewById(R.id.t8)).getText().toString());
        // A fresh filter, given the remaining unknown-source items, returns types 1, 3 and 4, with
        // no type 0.
        assertEquals(List.of(1, 3, 4), types(RiskUtils.filterRiskApps(app, false, list.get(0).getRiskItems())));

        // developer options: the settings page, and the row goes once adb is off
        row(rv, 2).findViewById(R.id.tu).performClick();
        // With types 1, 2, 3, 4 showing, position 2 is the type 3 row, which opens the developer
        // settings page for result.
        Intent dev = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, dev.getAction());
        shadowOf(activity).receiveResult(dev, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(1, 2, 3, 4), types(list));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        // The first cancelled result, with adb still on, kept all four types; this identical one
        // removes type 3, so the screen goes by the setting it rechecks on return, not by the
        // result code.
        shadowOf(activity).receiveResult(dev, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(1, 2, 4), types(list));

        // Wi-Fi: asks for the permission, then opens the Wi-Fi check
        idle(1000);
        // The list is now 1, 2, 4, so position 2 is the type 4 Wi-Fi row.
        row(rv, 2).findViewById(R.id.tu).performClick();
        idle(1000);
        Intent wifi = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WSTActivity.class.getName(), wifi.getComponent().getClassName());
    }

    @Test
    public void detailRemovesMaliciousAppAndReloadsUnknownSources() {
        List<VirusAppInfo> list = showResults();
        SecurityRiskDetailActivity malware = Robolectric.buildActivity(SecurityRiskDetailActivity.class,
                new Intent().putExtra(SecurityRiskDetailActivity.EXTRA_CLICK_SECURITY_POSITION, 0)).setup().get();
        idle(1000);
        RecyclerView rv = malware.findViewById(R.id.recycler_view);
        assertEquals("Flashlight Pro", ((TextView) row(rv, 0).findViewById(R.id.ch)).getText().toString());
        row(rv, 0).findViewById(R.id.pt).performClick();
        Intent settings = shadowOf(malware).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(MALWARE, settings.getData().getSchemeSpecificPart());
        shadowOf(malware).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(List.of(1, 2, 3, 4), types(list));

        // With type 0 gone, the same position 0 now selects the type 1 entry, the sideloaded app.
        SecurityRiskDetailActivity unknown = Robolectric.buildActivity(SecurityRiskDetailActivity.class,
                new Intent().putExtra(SecurityRiskDetailActivity.EXTRA_CLICK_SECURITY_POSITION, 0)).setup().get();
        idle(1000);
        RecyclerView rv2 = unknown.findViewById(R.id.recycler_view);
        assertEquals("Sideload Game", ((TextView) row(rv2, 0).findViewById(R.id.ch)).getText().toString());
        row(rv2, 0).performClick();
        Intent page = shadowOf(unknown).getNextStartedActivityForResult().intent;
        // The package is deleted before the result arrives, so even a cancelled return clears the
        // risk: type 1 leaves the list and the screen sets RESULT_OK for its caller.
        shadowOf(app.getPackageManager()).deletePackage(SIDELOADED);
        shadowOf(unknown).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(2, 3, 4), types(list));
        assertEquals(Activity.RESULT_OK, shadowOf(unknown).getResultCode());
    }

    @Test
    public void plainRisksFollowTheDeviceState() {
        // Three plain risks from the setup state; the steps below clear them until the count is 0.
        assertEquals(3, RiskUtils.getNormalRiskCount(app));
        // a store app, a system app without installer and this app are no unknown source
        app.getPackageManager().setInstallerPackageName(SIDELOADED, "com.android.vending");
        // A package flagged FLAG_SYSTEM with no installer name, which must not count as an unknown
        // source.
        PackageInfo system = new PackageInfo();
        system.packageName = "android.example.system";
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(system);
        assertEquals(List.of(3, 4), types(RiskUtils.filterRiskApps(app, false, null)));
        // a Wi-Fi with a WPA key is no risk; adb off is none either
        WifiManager wm = (WifiManager) app.getSystemService(WifiManager.class);
        // Its network id, set on the connection info, makes this WPA_PSK network the joined one.
        WifiConfiguration wpa = new WifiConfiguration();
        wpa.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setNetworkId(wm.addNetwork(wpa));
        shadowOf(wm).setConnectionInfo(info);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
        assertEquals(0, RiskUtils.getNormalRiskCount(app));
        // an ignored type stays away while the risk is there
        SecuritySetup.joinOpenWifi(app);
        assertEquals(List.of(4), types(RiskUtils.filterRiskApps(app, false, new ArrayList<>())));
        // Once type 4 is ignored, passing true to the filter leaves it out even though the open
        // network is still joined.
        RiskUtils.ignoreRisk(null, 4);
        assertFalse(RiskUtils.filterRiskApps(app, true, null).stream().anyMatch(i -> i.getType() == 4));
    }
}
