package com.fast.clean.run.setup;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Run setup: large files of several types in shared storage (sparse, so they cost no disk), a
 * real PNG at the head of the photo, and a small file that is not large.
 */
public class LargeFiles implements Runnable {

    private static final long MB = 1024 * 1024;

    @Override
    public void run() {
        File root = Environment.getExternalStorageDirectory();
        try {
            File photo = new File(root, "DCIM/Camera/IMG_0001.png");
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.rgb(0x26, 0xA6, 0x9A));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            sparse(photo, 12 * MB);
            sparse(new File(root, "DCIM/Camera/IMG_0002.jpg"), 24 * MB);
            sparse(new File(root, "Movies/holiday.mp4"), 700 * MB);
            sparse(new File(root, "Movies/clip.mkv"), 150 * MB);
            sparse(new File(root, "Music/concert.flac"), 45 * MB);
            sparse(new File(root, "Documents/manual.pdf"), 16 * MB);
            sparse(new File(root, "Download/backup.zip"), 1200 * MB);
            sparse(new File(root, "Download/app.apk"), 80 * MB);
            sparse(new File(root, "Download/notes.txt"), MB);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Makes the file that long without writing its bytes. */
    public static void sparse(File file, long length) throws IOException {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
    }
}
