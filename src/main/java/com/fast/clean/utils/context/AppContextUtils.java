package com.fast.clean.utils.context;

public class AppContextUtils {

    /** Back does not leave the splash: it moves on by itself once its animation or consent is done. */
    public static boolean canExitSplash() {
        return false;
    }
}
