package com.fast.clean.run.setup;

/**
 * -Drun.setup: joined to a Wi-Fi that is not among the saved networks, with a weak signal (RSSI
 * -85), and no speed test address set: the download fails.
 */
public class WifiWeakNoAddressSetup implements Runnable {

    @Override
    public void run() {
        WifiSetup.joinWifi(-85, false);
    }
}
