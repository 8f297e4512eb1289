package com.ad.report.common;

/**
 * The names reported for the ad platforms' codes and the ad type codes.
 */
public class AdNames {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_REWARDED = 3;
    public static final int TYPE_NATIVE = 4;

    /** The platform's name, null for an unknown code. */
    public static String sdkName(String code) {
        if (code == null) {
            return null;
        }
        switch (code) {
            case "2":
                return "admob";
            case "7":
                return "mopub";
            case "47":
                return "applovin";
            case "56":
                return "mediation";
            default:
                return null;
        }
    }

    /** The type's name; an unknown code keeps its text. */
    public static String typeName(String type) {
        switch (type) {
            case "1":
                return "banner";
            case "2":
                return "interstitial";
            case "3":
                return "rewarded";
            case "4":
                return "native";
            default:
                return type;
        }
    }
}
