/*
 * Models a large file in shared storage by path, size and modification time, with one subclass per
 * kind chosen from the name's extension. Both of and the Parcel CREATOR build through create,
 * which asks typeOf for the kind, so an object read back from a Parcel is the same subclass it was
 * written as. open hands the file to a viewer through a FileProvider URI, and prepareDelete
 * removes the file before dropping it from LargeFileData.
 */
package com.fast.clean.data.largefile.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fast.clean.data.largefile.AudioFile;
import com.fast.clean.data.largefile.DocumentFile;
import com.fast.clean.data.largefile.ImageFile;
import com.fast.clean.data.largefile.LargeFileData;
import com.fast.clean.data.largefile.OtherFile;
import com.fast.clean.data.largefile.VideoFile;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A large file in shared storage. Its kind (one per type: image 0, video 1, audio 2, document 3,
 * other 4) follows from the file name's extension (see {@link #of(File)}).
 */
public abstract class BaseLargeFile implements Parcelable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_DOCUMENT = 3;
    public static final int TYPE_OTHER = 4;

    public static final Companion Companion = new Companion();

    /** The authority of the FileProvider that hands the file to a viewer (manifest). */
    private static final String PROVIDER = ".largefile";

    private final String path;
    private final long size;
    private final long modifiedTime;

    protected BaseLargeFile(String path, long size, long modifiedTime) {
        this.path = path;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    /** The file's kind by its extension. */
    public static BaseLargeFile of(File file) {
        // Size and time are read once here; later changes to the file don't reach this object.
        return create(file.getAbsolutePath(), file.length(), file.lastModified());
    }

    private static BaseLargeFile create(String path, long size, long modified) {
        switch (typeOf(path)) {
            case TYPE_IMAGE:
                return new ImageFile(path, size, modified);
            case TYPE_VIDEO:
                return new VideoFile(path, size, modified);
            case TYPE_AUDIO:
                return new AudioFile(path, size, modified);
            case TYPE_DOCUMENT:
                return new DocumentFile(path, size, modified);
            default:
                return new OtherFile(path, size, modified);
        }
    }

    /** Images, videos, audio and documents by their usual extensions; anything else is other. */
    public static int typeOf(String name) {
        // Sets are tried image, video, audio, document, so the first set holding the extension
        // decides the kind.
        String ext = extension(name);
        if (ImageFile.EXTENSIONS.contains(ext)) return TYPE_IMAGE;
        if (VideoFile.EXTENSIONS.contains(ext)) return TYPE_VIDEO;
        if (AudioFile.EXTENSIONS.contains(ext)) return TYPE_AUDIO;
        if (DocumentFile.EXTENSIONS.contains(ext)) return TYPE_DOCUMENT;
        return TYPE_OTHER;
    }

    private static String extension(String name) {
        // Takes the text after the last dot, lower-cased with Locale.US so matching doesn't follow
        // the device locale: "Clip.MP4" gives "mp4", "backup.tar.gz" gives "gz".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public abstract int getType();

    /** The MIME type a viewer is asked to open. */
    protected String getMimeType() {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(getName()));
        return mime == null ? "*/*" : mime;
    }

    public String getName() {
        return new File(path).getName();
    }

    public long getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    /** Opens the file in an app that views its type. */
    public void open(Context context) {
        // The authority is the package name plus ".largefile" and must match the FileProvider
        // declared for it; getUriForFile throws if the path is outside that provider's roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + PROVIDER, new File(path));
        // The read grant lets the viewer open the content URI; NEW_TASK allows starting from a
        // non-Activity context.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getMimeType())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("BaseLargeFile", "no viewer for " + path);
        }
    }

    /** Deletes the file and takes it out of the last scan's result. */
    public void prepareDelete() {
        // LargeFileData is changed only when the delete succeeded, so a file that stays also stays
        // listed.
        if (new File(path).delete()) {
            LargeFileData.remove(this);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(modifiedTime);
    }

    public static final Creator<BaseLargeFile> CREATOR = new Creator<BaseLargeFile>() {
        @Override
        public BaseLargeFile createFromParcel(Parcel source) {
            // Arguments are evaluated left to right, so the longs are read as size then modified
            // time, the order writeToParcel wrote them.
            return create(source.readString(), source.readLong(), source.readLong());
        }

        @Override
        public BaseLargeFile[] newArray(int size) {
            return new BaseLargeFile[size];
        }
    };

    public static final class Companion {
        /**
         * Unmodifiable, so callers can read the pager's order but not change it.
         */
        private static final List<Integer> TYPES = Collections.unmodifiableList(
                Arrays.asList(TYPE_IMAGE, TYPE_VIDEO, TYPE_AUDIO, TYPE_DOCUMENT, TYPE_OTHER));

        private Companion() {
        }

        /** The types in the pager's order. */
        public List<Integer> getTypes() {
            return TYPES;
        }
    }
}
