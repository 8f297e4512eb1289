/*
 * Runs a Wi-Fi status screen. On creation it plays a looping "connecting" animation, then on a
 * later main-loop pass loads a banner ad, shows the network name and security label, and starts a
 * download speed test. SpeedTestHelper reports back through the three listener callbacks, and each
 * one posts a numbered message to `handler`, so views are only touched on the main looper: 1
 * starts the test, 2 is an error, 3 is progress and 4 is the final result. Both 2 and 4 end in
 * `updateWifiStatus`, which replaces the animation with a signal-strength icon picked from RSSI.
 * `wifiManager` is assigned only in `refreshNetworkInfo`, and `getSecurityLabel` and
 * `getWifiState` read it, so that method must run before them.
 */
package com.fast.clean.ui.wifispeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.fast.clean.ads.AdHelper;
import com.fast.clean.ui.base.BaseActivity;
import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper;
import com.fast.clean.utils.UiUtils;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.BitSet;
import java.util.List;

public class WiFiSpeedTestActivity3 extends BaseActivity implements SpeedTestHelper.SpeedTestListener {

    @BindView(R.id.bb)
    LinearLayout adContainer;
    @BindView(R.id.j6)
    ImageView ivWifiStatus;
    @BindView(R.id.jn)
    LottieAnimationView laWifiStatus;
    @BindView(R.id.a0i)
    TextView tvWifiStatus;
    @BindView(R.id.a03)
    TextView tvNetName;
    @BindView(R.id.a05)
    TextView tvNetType;
    @BindView(R.id.a04)
    TextView tvNetSpeed;
    /**
     * Set again on every `refreshNetworkInfo` call from the application context, and null until
     * the first such call.
     */
    private WifiManager wifiManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    SpeedTestHelper.startTest(WiFiSpeedTestActivity3.this);
                    break;
                case 2:
                    showSpeedLabel(R.string.vf);
                    WiFiSpeedTestActivity3 activity = WiFiSpeedTestActivity3.this;
                    // The handler already runs on the UI thread, so `runOnUiThread` runs
                    // `updateWifiStatus` at once instead of queuing it.
                    activity.runOnUiThread(activity::updateWifiStatus);
                    break;
                case 3:
                    // `obtainMessage(int, Object)` boxed the long speed into a Long, and it is
                    // cast back here, so `obj` must be set for codes 3 and 4.
                    showSpeedUpdate((Long) msg.obj);
                    break;
                case 4:
                    showFinalSpeed((Long) msg.obj);
                    break;
            }
        }
    };

    private void startSpeedTest() {
        // The label is set first and the start is queued as message 1, so the test begins on a
        // later loop pass after the label is showing.
        showSpeedLabel(R.string.vl);
        handler.sendEmptyMessage(1);
    }

    /**
     * Maps the config's key-management bits to a code: 2 for WPA_PSK, 3 for WPA_EAP or IEEE8021X,
     * 1 when the first WEP key slot is set, otherwise 0. WPA_PSK is tested first, so a config with
     * both PSK and EAP bits gets 2.
     */
    private int getSecurityType(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            // WPA or WPA2 security
            return 2;
        } else if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            // EAP security
            return 3;
        } else {
            // Reached only when no key-management bit matched, and a non-null first WEP key is
            // taken to mean WEP.
            if (config.wepKeys[0] != null) {
                // WEP security
                return 1;
            }
        }
        return 0;
    }

    /**
     * Finds the saved network that matches the live connection on both its quote-stripped SSID and
     * its network id, then maps its security code to a label. A null or empty config list, a null
     * connection info, or no match all return R.string.vi.
     */
    private String getSecurityLabel() {
        WifiConfiguration tempConfig = null;
        List<WifiConfiguration> listConfig = null;
        String secLabel = "";
        int secType = -1;
        boolean isConnected = false;
        // Retrieving current connected access point related data
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        // Retrieving list of configured access points in your device
        listConfig = wifiManager.getConfiguredNetworks();
        if (listConfig != null && listConfig.size() > 0) {
            for (int j = 0; j < listConfig.size(); j++) {
                tempConfig = listConfig.get(j);
                // Saved SSIDs hold surrounding quotes, so quotes are stripped on both sides before
                // the two values are compared.
                String ssid = tempConfig.SSID.replace("\"","");
                if (wInfo == null) {
                    return getString(R.string.vi);
                }
                // Condition to check if current active connection is in configured networks list
                if (wInfo.getSSID().replace("\"", "").equals(ssid)
                        && wInfo.getNetworkId() == tempConfig.networkId) {
                    // If there is a match, fetching the security level
                    // of that connected Wifi network and exit the check
                    secType = getSecurityType(tempConfig);
                    // Codes of 2 or more share one label, so an EAP network (code 3) shows the
                    // same text as WPA (code 2).
                    if (secType >= 2) {
                        secLabel = getString(R.string.vu);
                    } else if (secType >= 1) {
                        secLabel = getString(R.string.vt);
                    } else {
                        secLabel = getString(R.string.vn);
                    }

                    isConnected = true;
                    break;
                }
            }
            if (isConnected) {
                return secLabel;
            } else {
                return getString(R.string.vi);
            }

        } else {
            return getString(R.string.vi);
        }
    }

    //刚进来的时候
    private void startMonitoring() {

        // `refreshNetworkInfo` runs before the test is queued. If it finishes the activity because
        // there is no WifiManager, the queued message 1 is still sent, but the handler's
        // `isFinishing` check drops it.
        loadAd();

        refreshNetworkInfo();
        startSpeedTest();
    }

    //WIFI信息
    private void refreshNetworkInfo() {
        String name = null;
        // A null WifiManager closes the screen, since the later lookups here and in `getWifiState`
        // depend on it.
        wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            finish();
            return;
        }

        WifiInfo wInfo = wifiManager.getConnectionInfo();
        if (wInfo != null) {
            name = wInfo.getSSID().replace("\"", "");
        } else {
            name = getString(R.string.vi);
        }

        tvNetName.setText(name);

        tvNetType.setText(getSecurityLabel());
    }

    /**
     * Runs once the test ends, on either the error path or the result path. It refreshes the name
     * and security label, hides the animation and picks the icon, text and color from
     * `getWifiState`. For example, an RSSI of -70 gives 1, so the icon is `us` and the text is
     * `vp`.
     */
    private void updateWifiStatus() {
        refreshNetworkInfo();

        ivWifiStatus.setVisibility(View.VISIBLE);
        laWifiStatus.setVisibility(View.GONE);

        switch (getWifiState()) {
            case 0:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.uu));
                tvWifiStatus.setText(R.string.vm);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.bp));
                break;
            case 1:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.us));
                tvWifiStatus.setText(R.string.vp);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.br));
                break;
            case 2:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ut));
                tvWifiStatus.setText(R.string.vo);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.bq));
                break;
            default:
                ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.ue));
                tvWifiStatus.setText(R.string.vs);
                tvWifiStatus.setTextColor(getResources().getColor(R.color.bs));
                break;
        }

        // Reported on every finish, whether the test failed or gave a result.
        EventReporter.report(getBaseContext(), "wifi_monitor_finish");

    }

    @Override
    public void onDownloadError() {
        // These callbacks never touch views themselves. They only post to `handler`, so they can
        // be called from any thread, and the work runs on the main looper.
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onDownloadResult(long speedInByte) {
        handler.sendMessage(handler.obtainMessage(4, speedInByte));
    }

    @Override
    public void onDownloadSpeedUpdate(long speedInBytePerSecond) {
        handler.sendMessage(handler.obtainMessage(3, speedInBytePerSecond));
    }

    private void showFinalSpeed(final long speedInByte) {
        showSpeedMbps(speedInByte);
        runOnUiThread(this::updateWifiStatus);
    }

    private void showSpeedUpdate(final long speedInByte) {
        showSpeedMbps(speedInByte);
    }

    private void showSpeedLabel(final int labelRes) {
        tvNetSpeed.setText(labelRes);
    }

    private void setSpeedText(String label) {
        tvNetSpeed.setText(label);
    }

    /**
     * Divides bytes by 1048576 (2^20), rounded half-up to two places. `doubleValue` then drops
     * trailing zeros, so 1572864 becomes 1.50, shown as "1.5Mb/s", and 3145728 becomes 3.00, shown
     * as "3.0Mb/s".
     */
    private void showSpeedMbps(final long speedInByte) {
        BigDecimal result = new BigDecimal(speedInByte + "")
                .divide(new BigDecimal("1048576"), 2, RoundingMode.HALF_UP);
        setSpeedText(result.doubleValue() + "Mb/s");
    }

    private void loadAd() {
        AdHelper.loadBanner(this, adContainer, "", 4, new AdHelper.AdListener(){
            @Override
            public void onAdShown() {
                EventReporter.report(getBaseContext(), "wifi_monitor_adshow");
            }
        });
    }

    private void showConnecting() {
        ivWifiStatus.setVisibility(View.GONE);
        laWifiStatus.setVisibility(View.VISIBLE);
        // Loads the animation file from assets synchronously on the main thread. It repeats until
        // `updateWifiStatus` hides the view.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, "lottie/wifi_test.json"); //load lottie file
        laWifiStatus.setComposition(composition);
        laWifiStatus.setImageAssetsFolder("lottie/images_wifi");
        laWifiStatus.setRepeatCount(LottieDrawable.INFINITE);
        laWifiStatus.playAnimation();

        tvWifiStatus.setText(R.string.vz);
        tvWifiStatus.setTextColor(getResources().getColor(R.color.bq));
    }

    /**
     * Buckets the RSSI: [-65, 0) gives 2, [-80, -65) gives 1 and (-100, -80) gives 0. Not
     * connected, a null info, 0 or above, or -100 or below all give -1. For example, -80 gives 1
     * and -100 gives -1. It reads `wifiManager`, so `refreshNetworkInfo` must have run first.
     */
    public int getWifiState() {
        if (isWifiConnect()) {

            WifiInfo info = wifiManager.getConnectionInfo();
            if (info == null) {
                return -1;
            }

            int level = info.getRssi();

            if (level >= -65 && level < 0) {
                return 2;
            } else if (level >= -80 && level < -65) {
                return 1;
            } else if (level > -100 && level < -80) {
                return 0;
            }
        }
        return -1;
    }

    public boolean isWifiConnect() {

        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();

    }

    @OnClick({R.id.jd, R.id.j5})
    public void onClick(View v) {
        int id = v.getId();
        // `j5` opens the Wi-Fi settings screen with a custom enter animation, and `jd` reports a
        // close event and finishes unless the screen is already finishing.
        if (id == R.id.j5) {
            Intent intent = new Intent();
            intent.setClass(this, WifiSettingsActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.a5, android.R.anim.fade_out);
            return;
        }
        if (id == R.id.jd) {
            if (!isFinishing()) {
                EventReporter.report(this, "wifi_monitor_close");
                finish();
            }
            return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz);
        UiUtils.applyStatusBar(this);
        // Binding has to come after `setContentView`, because the lookups search the inflated
        // layout, and before `showConnecting`, which uses the bound views.
        ButterKnife.bind(this);


        showConnecting();

        EventReporter.report(this, "wifi_monitor_show");

        // Posting with zero delay moves `startMonitoring` out of `onCreate`, so the connecting
        // animation is set up first and the network work runs on a later main-loop pass.
        tvWifiStatus.postDelayed(() -> this.startMonitoring(), 0L);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when an existing instance is reused, for example through SINGLE_TOP. Only the
        // intent and the banner are refreshed, and the speed test is not run again.
        setIntent(intent);
        loadAd();
    }
}
