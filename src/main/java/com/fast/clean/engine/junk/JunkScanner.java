/*
 * Collects junk items per JunkType from shared storage, installed packages and, if asked, running
 * apps, then deletes or closes the checked ones. startScan runs scan on an RxJava io thread and
 * posts each type's list to the main thread a fixed step apart, in JunkType order, then a finish
 * call; cancel stops what is still pending. clean works on an io thread, deleting files and
 * handing apps to MemoryManager.boostApps, and posts the bytes freed once.
 */
package com.fast.clean.engine.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.fast.clean.data.memorymodel.MemoryManager;
import com.fast.clean.data.memorymodel.RunningAppInfo;
import com.fast.clean.engine.junk.model.JunkItem;
import com.fast.clean.engine.junk.model.JunkType;
import com.fast.cleaner.cpu.cool.powerful.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Finds and cleans junk. The rules, over the shared storage, the installed and the running apps:
 * APP_CACHE: Android/data/&lt;package&gt;/cache of each installed package;
 * RESIDUAL_FILES: Android/data/&lt;package&gt; folders of packages that are not installed;
 * AD_JUNK: folders named ads, adcache, ad_cache or .adcache;
 * OBSOLETE_APK: *.apk files;
 * SYSTEM_JUNK: *.tmp and *.log files and .thumbnails folders;
 * MEMORY: the running apps (MemoryManager), closed when cleaned.
 * The last four walk the shared storage outside Android/.
 */
public class JunkScanner {

    public interface ScanListener {
        void onTypeScanned(JunkType type, List<JunkItem> items);

        void onScanFinished();
    }

    public interface CleanListener {
        void onCleaned(long bytes);
    }

    /** Pace of the reports, so that the types are seen to finish one by one. */
    private static final long SCAN_STEP_MS = 400;
    /**
     * Folders more than 12 levels below the storage root are not listed, so nothing inside them is
     * matched.
     */
    private static final int MAX_DEPTH = 12;

    private static final Map<JunkType, Integer> ICONS = new EnumMap<>(JunkType.class);

    static {
        ICONS.put(JunkType.APP_CACHE, R.mipmap.ay);
        ICONS.put(JunkType.RESIDUAL_FILES, R.mipmap.z);
        ICONS.put(JunkType.AD_JUNK, R.mipmap.v);
        ICONS.put(JunkType.OBSOLETE_APK, R.mipmap.ag);
        ICONS.put(JunkType.MEMORY, R.mipmap.am);
        ICONS.put(JunkType.SYSTEM_JUNK, R.mipmap.az);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because cancel may run on another thread than the main-thread callbacks that read
     * it.
     */
    private volatile boolean cancelled;

    public JunkScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Scans on a background thread; reports each type, in JunkType order, on the main thread. */
    public void startScan(ScanListener listener) {
        cancelled = false;
        Schedulers.io().scheduleDirect(() -> {
            Map<JunkType, List<JunkItem>> found = scan(true);
            long delay = 0;
            for (JunkType type : JunkType.values()) {
                delay += SCAN_STEP_MS;
                handler.postDelayed(() -> {
                    // scan puts a list under every type, so this is never null, though it may be
                    // empty.
                    if (!cancelled) listener.onTypeScanned(type, found.get(type));
                }, delay);
            }
            handler.postDelayed(() -> {
                if (!cancelled) listener.onScanFinished();
            }, delay + SCAN_STEP_MS);
        });
    }

    public void cancel() {
        cancelled = true;
        // Drops this handler's queued reports; the flag stops any the background work posts
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    /** Every type's items, larger first; MEMORY only if asked. */
    public Map<JunkType, List<JunkItem>> scan(boolean withRunningApps) {
        Map<JunkType, List<JunkItem>> found = new EnumMap<>(JunkType.class);
        for (JunkType type : JunkType.values()) {
            found.put(type, new ArrayList<>());
        }
        PackageManager pm = context.getPackageManager();
        // Package name to label; it separates installed packages from leftovers and names the
        // cache items.
        Map<String, CharSequence> installed = new HashMap<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            installed.put(info.packageName, pm.getApplicationLabel(info));
        }
        File root = Environment.getExternalStorageDirectory();
        File[] appDirs = new File(root, "Android/data").listFiles(File::isDirectory);
        if (appDirs != null) {
            for (File appDir : appDirs) {
                String pkg = appDir.getName();
                // A cache counts only when it holds bytes, while an uninstalled package's folder
                // is listed whole even when empty.
                if (installed.containsKey(pkg)) {
                    File cache = new File(appDir, "cache");
                    long size = sizeOf(cache);
                    if (size > 0) {
                        add(found, JunkType.APP_CACHE, cache, pkg, installed.get(pkg), size);
                    }
                } else {
                    add(found, JunkType.RESIDUAL_FILES, appDir, null, pkg, sizeOf(appDir));
                }
            }
        }
        // Android/ is passed as skip, so the walk doesn't revisit the app folders handled above.
        walk(found, root, new File(root, "Android"), 0);
        if (withRunningApps) {
            for (RunningAppInfo app : MemoryManager.INSTANCE.getRunningApps()) {
                // Each running app becomes a MEMORY item of memoryKb * 1024 bytes.
                found.get(JunkType.MEMORY).add(new JunkItem(app, ICONS.get(JunkType.MEMORY)));
            }
        }
        for (List<JunkItem> items : found.values()) {
            Collections.sort(items, (a, b) -> Long.compare(b.getSize(), a.getSize()));
        }
        return found;
    }

    private void walk(Map<JunkType, List<JunkItem>> found, File dir, File skip, int depth) {
        File[] children = dir.listFiles();
        // An unreadable entry lists as null and is skipped, as is any folder deeper than
        // MAX_DEPTH.
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            // Lower-cased with Locale.US so "Ads" or "Debug.LOG" still match; items keep the
            // original name.
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                // A matching ad or .thumbnails folder is added whole and not entered, so nothing
                // inside it is reported twice.
                if (name.equals("ads") || name.equals("adcache") || name.equals("ad_cache") || name.equals(".adcache")) {
                    add(found, JunkType.AD_JUNK, child, null, child.getName(), sizeOf(child));
                } else if (name.equals(".thumbnails")) {
                    add(found, JunkType.SYSTEM_JUNK, child, null, child.getName(), sizeOf(child));
                } else if (!child.equals(skip)) {
                    walk(found, child, skip, depth + 1);
                }
            } else if (name.endsWith(".apk")) {
                add(found, JunkType.OBSOLETE_APK, child, null, child.getName(), child.length());
            } else if (name.endsWith(".tmp") || name.endsWith(".log")) {
                add(found, JunkType.SYSTEM_JUNK, child, null, child.getName(), child.length());
            }
        }
    }

    private static void add(Map<JunkType, List<JunkItem>> found, JunkType type, File file, String pkg,
                            CharSequence name, long size) {
        found.get(type).add(new JunkItem(type, file, pkg, name, size, ICONS.get(type)));
    }

    /**
     * Deletes the checked items' files and closes the checked running apps, on a background
     * thread; reports the bytes freed on the main thread.
     */
    public void clean(List<JunkItem> items, CleanListener listener) {
        Schedulers.io().scheduleDirect(() -> {
            long freed = 0;
            List<RunningAppInfo> apps = new ArrayList<>();
            for (JunkItem item : items) {
                if (!item.isChecked()) {
                    continue;
                }
                if (item.app != null) {
                    apps.add(item.app);
                    // An app counts its scanned memory; the closing itself happens afterwards in
                    // boostApps.
                    freed += item.getSize();
                } else {
                    // Freed bytes are measured, not assumed: a folder of 10 MB with 2 MB left
                    // after a partial delete adds 8 MB.
                    long before = sizeOf(item.file);
                    delete(item.file);
                    freed += before - sizeOf(item.file);
                }
            }
            if (!apps.isEmpty()) {
                // boostApps closes only apps with isSelected set, which JunkItem.setChecked keeps
                // equal to the item's check.
                MemoryManager.INSTANCE.boostApps(apps);
            }
            final long bytes = freed;
            // Posted even when nothing was checked, reporting 0; the total mixes file bytes with
            // app memory.
            handler.post(() -> listener.onCleaned(bytes));
        });
    }

    private static void delete(File file) {
        // Children first because File.delete removes only empty folders; a plain file lists as
        // null and is deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static long sizeOf(File file) {
        // Missing or null counts 0; folders are summed recursively, and an unreadable one adds 0.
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
