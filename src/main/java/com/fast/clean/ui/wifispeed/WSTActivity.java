/*
 * Runs a download speed test on the current Wi-Fi connection and shows the network name, a
 * security label and the measured speed. onCreate binds the views and starts a looping Lottie
 * animation, then posts initViews, which reads the Wi-Fi data and queues the test message.
 * SpeedTestHelper reports back through the listener callbacks, and these only post messages to
 * mHandler, so all view updates happen in handleMessage. Both a final result and an error end in
 * initWifiStatus. It swaps the animation for a static icon, removes the entry at mClickPos from
 * the shared virus-app list and sets RESULT_OK.
 */
package com.fast.clean.ui.wifispeed;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.fast.clean.StringDecoder;
import com.fast.clean.utils.PreferenceStore;
import com.fast.clean.ui.base.ToolBarActivity;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.bean.VirusAppViewModel;
import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper;
import com.fast.clean.ui.wifispeed.speedtest.SpeedTestHelper.SpeedTestListener;
import com.fast.clean.utils.AnalyticsUtils.EventReporter;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class WSTActivity extends ToolBarActivity implements SpeedTestListener {

    /**
     * Intent extra key read by initData; its value picks which list entry updateWifiSafe removes.
     */
    public static final String EXTRA_CLICK_SECURITY_POSITION = StringDecoder.decode("");

    /**
     * Message codes dispatched by mHandler; onDownloadResult and onDownloadSpeedUpdate attach a
     * boxed Long as msg.obj.
     */
    private static final int MSG_DOWNLOAD_TEST = 1;
    private static final int MSG_DOWNLOAD_ERROR = 2;
    private static final int MSG_DOWNLOAD_SPEED_UPDATE = 3;
    private static final int MSG_ALL_RES = 4;

    /**
     * Values returned by getSecurity.
     */
    static final int SECURITY_NONE = 0;
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /**
     * Index into the shared VirusAppInfo list; it stays 0 when the intent has no extra.
     */
    private int mClickPos = 0;
    @BindView(R.id.wv)
    Toolbar mToolbar;
    @BindView(R.id.k1)
    ImageView ivWifiStatus;
    @BindView(R.id.kj)
    LottieAnimationView laWifiStatus;
    @BindView(R.id.y9)
    TextView tvWifiStatus;
    @BindView(R.id.xu)
    TextView tvNetName;
    @BindView(R.id.xw)
    TextView tvNetType;
    @BindView(R.id.xv)
    TextView tvNetSpeed;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case MSG_DOWNLOAD_TEST: {
                    SpeedTestHelper.startTest(WSTActivity.this);
                    break;
                }
                case MSG_DOWNLOAD_ERROR: {
                    setNetSpeed(R.string.xb);
                    // An error also ends in initWifiStatus, so the screen reaches its finished
                    // state and sets RESULT_OK on either path.
                    runOnUiThread(() -> initWifiStatus());
                    break;
                }
                case MSG_ALL_RES: {
                    // The cast relies on the sender having put a Long in msg.obj, as
                    // onDownloadResult does.
                    onShowAllResult((Long) msg.obj);
                    break;
                }
                case MSG_DOWNLOAD_SPEED_UPDATE: {
                    onSpeedUpdate((Long) msg.obj);
                    break;
                }
            }
        }
    };

    private WifiManager wifiManager;

    /**
     * The in-progress label is set first; the test itself starts on a later handler turn through
     * MSG_DOWNLOAD_TEST.
     */
    private void beginTest() {
        setNetSpeed(R.string.xi);
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_TEST);
    }

    /**
     * Key management is checked in order, so a config allowing both WPA_PSK and WPA_EAP reports
     * SECURITY_PSK; WEP is inferred only from a non-null first WEP key.
     */
    private int getSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Returns R.string.xr only when a saved config matches the current connection by both stripped
     * SSID and network id; otherwise, including with no saved configs or no connection info, it
     * returns R.string.xe.
     */
    private String getWifiSecurity() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null && configs.size() > 0) {
            for (WifiConfiguration config : configs) {
                // The same decoded substring is stripped from both SSIDs, so they are compared in
                // the same form.
                String ssid = config.SSID.replace(StringDecoder.decode(""), "");
                if (wifiInfo == null) {
                    return getString(R.string.xe);
                }
                String currentWifiName = wifiInfo.getSSID().replace(StringDecoder.decode(""), "");
                // Requiring the network id as well keeps a different saved network with the same
                // name from matching.
                if (currentWifiName.equals(ssid) && wifiInfo.getNetworkId() == config.networkId) {
                    return getString(R.string.xr);
                }
            }
        }
        return getString(R.string.xe);
    }

    private void initData() {
        if (getIntent() != null) {
            mClickPos = getIntent().getIntExtra(EXTRA_CLICK_SECURITY_POSITION, 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.j0);
        // Fills the @BindView fields through WSTActivity_ViewBinding; every later view access
        // depends on this running first.
        ButterKnife.bind(this);
        initData();
        initActionBar(mToolbar, getString(R.string.bb));
        showTestingAnimation();
        EventReporter.report(this, StringDecoder.decode(""));
        // Runs initViews later on the UI thread, after onCreate has returned, rather than inside
        // it.
        tvWifiStatus.postDelayed(() -> initViews(), 0L);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls see the new intent, but mClickPos is not re-read, since initData
        // runs only from onCreate.
        setIntent(intent);
        showAdsUseFeedList();
    }

    private void initViews() {
        showAdsUseFeedList();
        // This sets the wifiManager field that getWifiState and initWifiStatus use later.
        initWifiData();
        beginTest();
    }

    private void showAdsUseFeedList() {
    }

    private void initWifiData() {
        // A null manager ends the activity and skips the name and security labels.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(StringDecoder.decode("")));
        if (wifiManager == null) {
            finish();
            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // With no connection info, the name shown falls back to R.string.xe.
        String currentWifiName = wifiInfo != null ? wifiInfo.getSSID().replace(StringDecoder.decode(""), "") : getString(R.string.xe);
        tvNetName.setText(currentWifiName);
        tvNetType.setText(getWifiSecurity());
    }

    /**
     * Final state for both success and error: it refreshes the name and security, replaces the
     * animation with icon s1 and text xl, and then updates the shared list and preference.
     */
    private void initWifiStatus() {
        initWifiData();
        ivWifiStatus.setVisibility(View.VISIBLE);
        laWifiStatus.setVisibility(View.GONE);
        ivWifiStatus.setImageDrawable(getResources().getDrawable(R.drawable.s1));
        tvWifiStatus.setText(R.string.xl);
        tvWifiStatus.setTextColor(getResources().getColor(R.color.bs));
        updateWifiSafe();
        EventReporter.report(getBaseContext(), StringDecoder.decode(""));
    }

    /**
     * The final figure is shown before the screen switches to its finished state.
     */
    private void onShowAllResult(final long downloadReport) {
        setReport(downloadReport);
        runOnUiThread(() -> initWifiStatus());
    }

    private void onSpeedUpdate(long downloadSpeed) {
        setReport(downloadSpeed);
    }

    /**
     * The listener callbacks only post to mHandler, so they can be called from any thread.
     */
    @Override
    public void onDownloadError() {
        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
    }

    @Override
    public void onDownloadResult(long downloadReport) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_ALL_RES, Long.valueOf(downloadReport)));
    }

    @Override
    public void onDownloadSpeedUpdate(long downloadSpeed) {
        // downloadSpeed is autoboxed to Long here, which matches the cast in handleMessage.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_SPEED_UPDATE, downloadSpeed));
    }

    private void setNetSpeed(int resId) {
        tvNetSpeed.setText(resId);
    }

    private void setNetSpeed(String speed) {
        tvNetSpeed.setText(speed);
    }

    /**
     * The raw value is divided by a decoded constant to two decimal places, rounding half up, and
     * a decoded suffix is appended; doubleValue drops trailing zeros, so a quotient of 1.50 prints
     * as 1.5.
     */
    private void setReport(long speed) {
        setNetSpeed(new BigDecimal("" + speed).divide(new BigDecimal(StringDecoder.decode("")), 2, RoundingMode.HALF_UP).doubleValue() + StringDecoder.decode(""));
    }

    private void showTestingAnimation() {
        ivWifiStatus.setVisibility(View.GONE);
        laWifiStatus.setVisibility(View.VISIBLE);
        // fromFileSync loads the asset on the calling thread, before it plays in an endless loop.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringDecoder.decode(""));
        laWifiStatus.setComposition(composition);
        laWifiStatus.setRepeatCount(LottieDrawable.INFINITE);
        laWifiStatus.playAnimation();
        tvWifiStatus.setText(R.string.xw);
        tvWifiStatus.setTextColor(getResources().getColor(R.color.bs));
    }

    /**
     * Returns false when the connectivity service or the TYPE_WIFI network info is absent.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(StringDecoder.decode(""));
        if (connManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    // Signal level from RSSI: 2 strong, 1 medium, 0 weak, -1 unknown or not connected.
    public int getWifiState() {
        if (isWifiConnect()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return -1;
            }
            int wifiLevel = wifiInfo.getRssi();
            // Worked example: -70 falls in [-80, -65) and gives 1; an RSSI of 0 or above, or of
            // -100 or below, falls through to -1.
            if (wifiLevel < 0 && wifiLevel >= -65) {
                return 2;
            } else if (wifiLevel < -65 && wifiLevel >= -80) {
                return 1;
            } else if (wifiLevel < -80 && wifiLevel > -100) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Removes the entry at mClickPos, writes the list back with setValue, stores a decoded
     * preference flag as true and marks the result OK.
     */
    private void updateWifiSafe() {
        List<VirusAppInfo> list = VirusAppViewModel.getVirusAppInfoListData().getValue();
        list.remove(mClickPos);
        VirusAppViewModel.getVirusAppInfoListData().setValue(list);
        PreferenceStore.getInstance().putBoolean(StringDecoder.decode(""), true);
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        // Stops the looping animation; the null check covers a view field already cleared.
        super.onDestroy();
        if (laWifiStatus != null) {
            laWifiStatus.cancelAnimation();
        }
    }
}
