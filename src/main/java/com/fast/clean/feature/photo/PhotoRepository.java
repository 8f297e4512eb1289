package com.fast.clean.feature.photo;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.fast.clean.CleanerApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photo vault: hidden photos are files in the app's private storage (files/private_photos),
 * the gallery's photos are the media store's images. Hiding moves a photo into the vault and takes
 * it out of the media store; unhiding moves it back to where it was and puts it into the media
 * store again; deleting removes it for good.
 */
public class PhotoRepository {

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private static volatile PhotoRepository sInstance;


    public static class Photo {
        public final String path;
        /** media store id of a gallery photo, 0 for a hidden one */
        public final long id;
        public final long date;

        Photo(String path, long id) {
            this.path = path;
            this.id = id;
            this.date = new File(path).lastModified();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Photo && ((Photo) o).path.equals(path);
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }
    }

    private PhotoRepository() {
    }

    private static Context context() {
        return CleanerApp.getContext();
    }

    private static File vault() {
        return new File(context().getFilesDir(), "private_photos");
    }

    /** vault file name -> the path it had in the gallery */
    private static SharedPreferences origins() {
        return context().getSharedPreferences("private_photos", Context.MODE_PRIVATE);
    }

    public static PhotoRepository getInstance() {
        if (sInstance == null) {
            synchronized (PhotoRepository.class) {
                if (sInstance == null) {
                    sInstance = new PhotoRepository();
                }
            }
        }
        return sInstance;
    }

    /** The hidden photos, newest first. */
    public List<Photo> getPrivatePhotos() {
        List<Photo> photos = new ArrayList<>();
        File[] files = vault().listFiles();
        if (files != null) {
            for (File file : files) {
                photos.add(new Photo(file.getPath(), 0));
            }
        }
        Collections.sort(photos, (a, b) -> Long.compare(b.date, a.date));
        return photos;
    }

    /** The gallery's photos (the media store's images), newest first. */
    public List<Photo> getOtherPhotos() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = context().getContentResolver().query(IMAGES,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path != null && new File(path).isFile()) {
                        photos.add(new Photo(path, cursor.getLong(0)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return photos;
    }

    /** Moves gallery photos into the vault and out of the media store. */
    public void hidePhotos(List<Photo> photos) {
        vault().mkdirs();
        ContentResolver resolver = context().getContentResolver();
        for (Photo photo : photos) {
            File from = new File(photo.path);
            File to = new File(vault(), from.getName());
            for (int n = 1; to.exists(); n++) {
                to = new File(vault(), n + "_" + from.getName());
            }
            if (move(from, to)) {
                origins().edit().putString(to.getName(), from.getPath()).apply();
                resolver.delete(ContentUris.withAppendedId(IMAGES, photo.id), null, null);
            }
        }
    }

    /** Moves hidden photos back to where they were and into the media store. */
    public void unhidePhotos(List<Photo> photos) {
        for (Photo photo : photos) {
            File from = new File(photo.path);
            File to = new File(origins().getString(from.getName(), new File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), from.getName()).getPath()));
            to.getParentFile().mkdirs();
            if (move(from, to)) {
                origins().edit().remove(from.getName()).apply();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(to.getPath(), options);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, to.getPath());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, to.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, options.outMimeType);
                values.put(MediaStore.Images.Media.DATE_MODIFIED, to.lastModified() / 1000);
                context().getContentResolver().insert(IMAGES, values);
            }
        }
    }

    /** Deletes photos for good. */
    public void deletePhotos(List<Photo> photos) {
        for (Photo photo : photos) {
            File file = new File(photo.path);
            if (file.delete()) {
                origins().edit().remove(file.getName()).apply();
                if (photo.id > 0) {
                    context().getContentResolver().delete(ContentUris.withAppendedId(IMAGES, photo.id), null, null);
                }
            }
        }
    }

    /** Decodes a photo file (or only its bounds and type, as the options say); null if it can't. */
    public static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static boolean move(File from, File to) {
        long date = from.lastModified();
        if (!from.renameTo(to)) {
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                to.delete();
                return false;
            }
            from.delete();
        }
        to.setLastModified(date);
        return true;
    }
}
