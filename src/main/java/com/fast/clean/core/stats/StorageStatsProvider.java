package com.fast.clean.core.stats;

import android.content.Context;

import com.fast.clean.engine.junk.JunkScanner;
import com.fast.clean.engine.junk.model.JunkItem;

import java.util.List;

/**
 * The junk on the device's storage, by the junk scanner's rules.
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

    /** The junk size in bytes: the files that JunkScanner's rules find. */
    public long getJunkSize() {
        long size = 0;
        for (List<JunkItem> items : new JunkScanner(mContext).scan(false).values()) {
            for (JunkItem item : items) {
                size += item.getSize();
            }
        }
        return size;
    }
}
