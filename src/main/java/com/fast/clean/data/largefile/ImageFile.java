package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** A large image (type 0). */
public final class ImageFile extends BaseLargeFile {

    /**
     * Entries are lowercase and have no leading dot, for example "jpeg".
     */
    public static final Set<String> EXTENSIONS = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));

    public ImageFile(String path, long size, long modifiedTime) {
        super(path, size, modifiedTime);
    }

    @Override
    public int getType() {
        return TYPE_IMAGE;
    }

    @Override
    protected String getMimeType() {
        // A wildcard subtype that covers every image format listed above.
        return "image/*";
    }
}
