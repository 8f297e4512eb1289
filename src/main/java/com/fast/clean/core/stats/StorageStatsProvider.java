package com.fast.clean.core.stats;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The junk on the device's storage: the apps' cache folders on the external storage
 * (Android/data/&lt;package&gt;/cache) and this app's own cache folder.
 */
public class StorageStatsProvider {

    private static volatile StorageStatsProvider sInstance;

    private final Context mContext;

    private StorageStatsProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StorageStatsProvider getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StorageStatsProvider.class) {
                if (sInstance == null) {
                    sInstance = new StorageStatsProvider(context);
                }
            }
        }
        return sInstance;
    }

    /** The junk size in bytes. */
    public long getJunkSize() {
        long size = sizeOf(mContext.getCacheDir());
        File[] appDirs = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (appDirs != null) {
            for (File appDir : appDirs) {
                size += sizeOf(new File(appDir, "cache"));
            }
        }
        return size;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
