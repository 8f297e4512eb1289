package com.fast.clean.ui.junkclean.item;

import com.fast.clean.engine.junk.model.JunkType;

/** A row of the scan list: one junk type, done once its scan has finished. */
public class JunkScanInfo {

    public JunkType junkType;
    public int titleRes;
    public int iconRes;
    public boolean completed;

    public JunkScanInfo(JunkType junkType, int titleRes, int iconRes) {
        this.junkType = junkType;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }
}
