package com.fast.clean.engine.junk.model;

import android.widget.ImageView;

import com.fast.clean.CleanerApp;
import com.fast.clean.data.memorymodel.RunningAppInfo;

import java.io.File;

/**
 * One piece of junk: a file or folder on the shared storage, or a running app (MEMORY).
 */
public class JunkItem {

    public final JunkType type;
    /** The file or folder; null for a running app. */
    public final File file;
    /** The running app (MEMORY); null for files. */
    public final RunningAppInfo app;
    /** The app the file belongs to, for its icon; null if none. */
    private final String packageName;
    private final CharSequence name;
    private final long size;
    private final int iconRes;
    private boolean checked = true;

    public JunkItem(JunkType type, File file, String packageName, CharSequence name, long size, int iconRes) {
        this.type = type;
        this.file = file;
        this.app = null;
        this.packageName = packageName;
        this.name = name;
        this.size = size;
        this.iconRes = iconRes;
    }

    public JunkItem(RunningAppInfo app, int iconRes) {
        this.type = JunkType.MEMORY;
        this.file = null;
        this.app = app;
        this.packageName = app.packageName;
        this.name = app.appName;
        this.size = app.memoryKb * 1024;
        this.iconRes = iconRes;
    }

    /** The app's icon where the junk belongs to an installed app, else the type's icon. */
    public void loadIcon(ImageView view) {
        if (app != null) {
            app.loadIcon(view);
            return;
        }
        if (packageName != null) {
            try {
                view.setImageDrawable(CleanerApp.getContext().getPackageManager().getApplicationIcon(packageName));
                return;
            } catch (Exception ignored) {
            }
        }
        view.setImageResource(iconRes);
    }

    public CharSequence getName() {
        return name;
    }

    /** Bytes. */
    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        if (app != null) {
            app.isSelected = checked;
        }
    }
}
