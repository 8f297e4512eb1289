/*
 * Builds the gallery in three steps. First AsyncTask work is made to run inline. Then the Media
 * provider is registered. Last, ten PNG files are written, and each is inserted through the
 * content resolver into Media's in-memory table. Each file's time and its row's date_modified are
 * set from the same value, so both report the same moment.
 */
package com.fast.clean.run.setup;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * A device with a gallery: the media store (a small SQLite provider under the "media" authority,
 * as the system's) holds ten photos in Pictures/, IMG_1..IMG_6 taken today at noon, IMG_7..IMG_10 three
 * days ago. Background tasks run at once, so that a screen shows its data when drawn.
 */
public class GalleryPhotos implements Runnable {

    /**
     * One day in milliseconds, 86,400,000.
     */
    public static final long DAY = 24 * 3600 * 1000L;

    @Override
    public void run() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered before any insert, so the resolver's inserts below reach this provider.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Calendar noon = Calendar.getInstance();
        // Only the hour is set, so minutes, seconds and milliseconds stay those of the current
        // time.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        long now = noon.getTimeInMillis();
        for (int i = 1; i <= 10; i++) {
            File file = new File(dir, "IMG_" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            // A hue of i*36 degrees gives each file its own color, with IMG_5 at 180; the number
            // is drawn on top.
            new Canvas(bitmap).drawColor(Color.HSVToColor(new float[]{i * 36, 0.7f, 0.9f}));
            Paint paint = new Paint();
            paint.setTextSize(120);
            new Canvas(bitmap).drawText(String.valueOf(i), 100, 160, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // IMG_i is dated i minutes before that time, and IMG_7 to IMG_10 three days earlier as
            // well: IMG_2 is 2 minutes back, IMG_7 is 3 days and 7 minutes back, so IMG_1 is the
            // newest.
            file.setLastModified(now - i * 60000L - (i > 6 ? 3 * DAY : 0));
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // The table stores seconds, while the file time is in milliseconds.
            values.put(MediaStore.Images.Media.DATE_MODIFIED, file.lastModified() / 1000);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /** The media store's images table. */
    public static class Media extends ContentProvider {

        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, created fresh for each provider instance.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                    + " _display_name TEXT, mime_type TEXT, date_modified INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored, and every query reads the single images table.
            return db.query("images", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The row is picked by taking the URI's last segment as its _id; the selection and its
            // arguments are ignored.
            return db.delete("images", "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
