/*
 * Marks a large file as video: BaseLargeFile.typeOf chooses this class when the lower-cased
 * extension is in this set.
 */
package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A large video (type 1). */
public final class VideoFile extends BaseLargeFile {

    public static final Set<String> EXTENSIONS = new HashSet<>(Arrays.asList("mp4", "mkv", "avi", "mov", "3gp", "webm", "wmv", "flv", "m4v", "ts"));

    public VideoFile(String path, long size, long modifiedTime) {
        super(path, size, modifiedTime);
    }

    @Override
    public int getType() {
        return TYPE_VIDEO;
    }

    @Override
    protected String getMimeType() {
        // A wildcard video type, so any video player may take the file.
        return "video/*";
    }
}
