package com.fast.clean.ui.security.bean;

import android.net.Uri;

/**
 * One app of a risk: its name, the risk found and its icon path (an android.resource URI whose
 * authority is the app's package).
 */
public class SecurityRiskItem {
    private final String appName;
    private final String riskDescription;
    private final String iconPath;

    public SecurityRiskItem(String appName, String riskDescription, String iconPath) {
        this.appName = appName;
        this.riskDescription = riskDescription;
        this.iconPath = iconPath;
    }

    public String getAppName() {
        return appName;
    }

    public String getRiskDescription() {
        return riskDescription;
    }

    public String getPackageName() {
        return Uri.parse(iconPath).getAuthority();
    }
}
