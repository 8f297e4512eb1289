package com.fast.clean.ui.security.bean;

import java.util.List;

/**
 * One row of the security result: its type (0 malicious apps, 1 apps from unknown sources,
 * 2 an ad slot, 3 developer options on, 4 an open Wi-Fi) and the apps it is about.
 */
public class VirusAppInfo {
    private final int type;
    private final List<SecurityRiskItem> riskItems;

    public VirusAppInfo(int type, List<SecurityRiskItem> riskItems) {
        this.type = type;
        this.riskItems = riskItems;
    }

    public int getType() {
        return type;
    }

    public List<SecurityRiskItem> getRiskItems() {
        return riskItems;
    }
}
