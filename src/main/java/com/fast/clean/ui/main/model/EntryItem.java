package com.fast.clean.ui.main.model;

/**
 * An entry of the home screen: a feature with a local title and icon, or a configured app with
 * its name, icon address and package.
 */
public class EntryItem {

    private final String key;
    private int title;
    private int iconRes;
    private CharSequence name;
    private String iconUrl;
    private String packageName;

    public EntryItem(int title, int iconRes, String key) {
        this.title = title;
        this.iconRes = iconRes;
        this.key = key;
    }

    public boolean isLocalIcon() {
        return iconUrl == null;
    }

    public int getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public CharSequence getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getKey() {
        return key;
    }

    public String getPackageName() {
        return packageName;
    }
}
