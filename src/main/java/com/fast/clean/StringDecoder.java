package com.fast.clean;

/**
 * Stands where the app's literals were decoded. The encoded literals are not part of this source,
 * so it returns what it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String s) {
        return s;
    }
}
