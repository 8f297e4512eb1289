package com.fast.clean.ui.wifispeed;

/**
 * The speed test screen under its older name, bound by WiFiSpeedTestActivity_ViewBinding.
 */
public class WiFiSpeedTestActivity extends WiFiSpeedTestActivity3 {
}
