package com.fast.clean.data.largefile;

import com.fast.clean.data.largefile.base.BaseLargeFile;

/** A large file of any other kind (type 4): archives, APKs, disk images ... */
public final class OtherFile extends BaseLargeFile {

    public OtherFile(String path, long size, long modifiedTime) {
        super(path, size, modifiedTime);
    }

    @Override
    public int getType() {
        return TYPE_OTHER;
    }
}
