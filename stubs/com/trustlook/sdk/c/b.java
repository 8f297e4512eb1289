/*
 * Stand-in for the cloud antivirus SDK's scan result of one app: its name, the risk found and
 * the score from the stand-in's local table (0 clean, above 5 a threat).
 */
package com.trustlook.sdk.c;

public class b {
    private final String appName;
    private final String virusName;
    private final int score;
    private final String packageName;

    public b(String appName, String virusName, int score, String packageName) {
        this.appName = appName;
        this.virusName = virusName;
        this.score = score;
        this.packageName = packageName;
    }

    /** The app's name. */
    public String c() {
        return appName;
    }

    /** The risk found, "" when the app is clean. */
    public String f() {
        return virusName;
    }

    /** The score. */
    public int g() {
        return score;
    }

    /** The app's package. */
    public String j() {
        return packageName;
    }
}
