package com.fast.clean.data.db.model.security;

import org.litepal.LitePalSupport;

/**
 * One text that was on the clipboard, and when the app kept it.
 */
public class ClipboardData extends LitePalSupport {

    private String data;
    private long createTime;

    public ClipboardData() {
    }

    public ClipboardData(String data, long createTime) {
        this.data = data;
        this.createTime = createTime;
    }

    public String getData() {
        return data;
    }

    public long getCreateTime() {
        return createTime;
    }
}
