package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A large audio file (type 2). */
public final class AudioFile extends BaseLargeFile {

    /**
     * Entries are lowercase and have no leading dot, for example "mp3".
     */
    public static final Set<String> EXTENSIONS = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "flac", "m4a", "ogg", "amr", "wma"));

    public AudioFile(String path, long size, long modifiedTime) {
        super(path, size, modifiedTime);
    }

    @Override
    public int getType() {
        return TYPE_AUDIO;
    }

    @Override
    protected String getMimeType() {
        // A wildcard subtype that covers every audio format listed above.
        return "audio/*";
    }
}
