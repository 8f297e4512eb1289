package com.fast.clean.run.setup;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.RandomAccessFile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The BoostDevice apps (installed and running) and junk of each kind in the shared storage:
 * two installed apps' caches, a folder left by an uninstalled app, an ad cache, an APK, a log,
 * a temp file and thumbnails; and one file that is no junk (Download/notes.txt).
 */
public class JunkFiles implements Runnable {

    public static final String[][] JUNK = {
            {"Android/data/com.example.mail/cache/mail_1.bin", "200000"},
            {"Android/data/com.example.maps/cache/tiles/t1.bin", "1500000"},
            {"Android/data/com.example.oldgame/files/save.dat", "800000"},
            {"Pictures/adcache/banner.jpg", "300000"},
            {"Download/game_installer.apk", "3000000"},
            {"Download/crash.log", "40000"},
            {"Documents/upload.tmp", "60000"},
            {"DCIM/.thumbnails/t1.jpg", "90000"}};
    public static final String KEEP = "Download/notes.txt";

    @Override
    public void run() {
        new BoostDevice().run();
        RxJavaPlugins.setComputationSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        for (String[] junk : JUNK) {
            create(junk[0], Long.parseLong(junk[1]));
        }
        create(KEEP, 1000);
    }

    public static File create(String path, long bytes) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
