package com.fast.clean.ui.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.fast.clean.ui.security.bean.SecurityRiskItem;
import com.fast.clean.ui.security.bean.VirusAppInfo;
import com.fast.clean.ui.security.util.AppIconLoader;
import com.fast.clean.utils.PreferenceStore;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;

/**
 * The device's security risks, read from its state: malicious apps (from the scan), apps not
 * installed by an app store, developer options (adb) on and an open Wi-Fi. A risk type the user
 * ignored is kept in PreferenceStore and not shown again.
 */
public class RiskUtils {
    static final String KEY_IGNORED = "security_ignored_";
    /** Installers that are app stores. */
    static final List<String> STORES = Arrays.asList("com.android.vending", "com.amazon.venezia",
            "com.sec.android.app.samsungapps", "com.huawei.appmarket", "com.xiaomi.market");

    /** The number of risks other than malicious apps. */
    public static int getNormalRiskCount(Context context) {
        return filterRiskApps(context, false, null).size();
    }

    /** The risk rows: malicious apps (the scan's items), unknown sources, adb, Wi-Fi; an ad row with withAd. */
    public static List<VirusAppInfo> filterRiskApps(Context context, boolean withAd, List<SecurityRiskItem> virusItems) {
        List<VirusAppInfo> list = new ArrayList<>();
        if (virusItems != null && !virusItems.isEmpty() && !isIgnored(0)) {
            list.add(new VirusAppInfo(0, virusItems));
        }
        List<SecurityRiskItem> unknown = unknownSourceItems(context);
        if (!unknown.isEmpty() && !isIgnored(1)) {
            list.add(new VirusAppInfo(1, unknown));
        }
        if (withAd) {
            list.add(new VirusAppInfo(2, new ArrayList<>()));
        }
        if (isAdbEnabled(context) && !isIgnored(3)) {
            list.add(new VirusAppInfo(3, new ArrayList<>()));
        }
        if (isWifiOpen(context) && !isIgnored(4)) {
            list.add(new VirusAppInfo(4, new ArrayList<>()));
        }
        return list;
    }

    /** The result list, with its ad row. */
    public static List<VirusAppInfo> buildVirusAppList(Context context, List<SecurityRiskItem> virusItems) {
        return filterRiskApps(context, true, virusItems);
    }

    public static void ignoreRisk(Activity activity, int riskType) {
        PreferenceStore.getInstance().putBoolean(KEY_IGNORED + riskType, true);
    }

    /** True when developer options (adb) are off again. */
    public static boolean isRiskHandled(Activity activity) {
        return !isAdbEnabled(activity);
    }

    /** Opens the developer options for the result of the type. */
    public static void openDevelopmentPage(Activity activity, int type) {
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), type);
    }

    /** The apps from unknown sources, read again. */
    public static List<SecurityRiskItem> loadRiskItems(Activity activity) {
        return unknownSourceItems(activity);
    }

    private static boolean isIgnored(int riskType) {
        return PreferenceStore.getInstance().getBoolean(KEY_IGNORED + riskType);
    }

    private static List<SecurityRiskItem> unknownSourceItems(Context context) {
        PackageManager pm = context.getPackageManager();
        List<SecurityRiskItem> items = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())
                    || STORES.contains(pm.getInstallerPackageName(info.packageName))) {
                continue;
            }
            items.add(new SecurityRiskItem(String.valueOf(app.loadLabel(pm)),
                    context.getString(R.string.security_unknown_source_item),
                    AppIconLoader.getIconPath(context, info.packageName)));
        }
        return items;
    }

    private static boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    /** True when the joined Wi-Fi is a saved network with no WPA/EAP key and no WEP key. */
    private static boolean isWifiOpen(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1 || wm.getConfiguredNetworks() == null) {
            return false;
        }
        for (WifiConfiguration config : wm.getConfiguredNetworks()) {
            if (config.networkId == info.getNetworkId()) {
                BitSet keys = (BitSet) config.allowedKeyManagement.clone();
                keys.clear(WifiConfiguration.KeyMgmt.NONE);
                return keys.isEmpty() && config.wepKeys[0] == null;
            }
        }
        return false;
    }
}
