/*
 * Holds one row of the result screen's guide list as plain values read through getters, with no
 * setters. The full constructor describes a feature row; the one-argument constructor sets only
 * the data type.
 */
package com.fast.clean.ui.cleanresult;

/**
 * One row of the result screen's guide list: a feature to try next, or the ad slot.
 */
public class FeatureInfo {

    private final int dataType;
    private String title;
    private int iconRes;
    private String content;
    private int actionType;

    public FeatureInfo(String title, int dataType, int iconRes, String content, int actionType) {
        this.title = title;
        this.dataType = dataType;
        this.iconRes = iconRes;
        this.content = content;
        this.actionType = actionType;
    }

    /**
     * Used for rows such as the ad slot: title and content stay null and iconRes and actionType
     * stay 0, so a binder has to branch on getDataType first.
     */
    public FeatureInfo(int dataType) {
        this.dataType = dataType;
    }

    public int getDataType() {
        return dataType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getActionType() {
        return actionType;
    }
}
