package com.fast.clean.data.largefile.base;

import java.util.concurrent.atomic.AtomicLong;

/** The bytes of the large files of one type. */
public final class LargeFileSummary {

    private final AtomicLong total = new AtomicLong();

    public AtomicLong getTotal() {
        return total;
    }
}
