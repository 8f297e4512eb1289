package com.fast.clean.engine.junk.model;

/** The kinds of junk the scanner finds (JunkScanner says the rule of each). */
public enum JunkType {
    APP_CACHE, RESIDUAL_FILES, AD_JUNK, OBSOLETE_APK, MEMORY, SYSTEM_JUNK
}
