/*
 * Tests the large file screen. Files of chosen lengths are made with LargeFiles.sparse, and
 * LargeFileActivity scans them off the main thread. page() waits until LargeFileViewModel holds a
 * result, then shows one ViewPager page by type. The tests check the size texts, the details
 * dialog and its view intent, select-all and clean after confirmation, LargeFileData.scan's size
 * threshold and per-type totals, that a new result drops an old selection, and a clean whose media
 * store delete throws. Scan and delete run on other threads, so the tests poll with Thread.sleep
 * while idling the looper.
 */
package com.fast.clean.largefile;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fast.clean.data.largefile.LargeFileData;
import com.fast.clean.data.largefile.base.BaseLargeFile;
import com.fast.clean.run.setup.LargeFiles;
import com.fast.clean.ui.cleanresult.CleanResultActivity;
import com.fast.clean.ui.largefile.LargeFileActivity;
import com.fast.clean.ui.largefile.viewmodel.LargeFileViewModel;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LargeFileTest {

    /**
     * 1,048,576 bytes; the texts below use this unit, so 20 * MB shows as "20.0MB".
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void scansShowsDetailsAndCleansCheckedFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File zip = file(root, "Download/backup.zip", 20 * MB);
        File apk = file(root, "Download/app.apk", 15 * MB);
        File small = file(root, "Download/small.bin", MB);
        File song = file(root, "Music/song.mp3", 11 * MB);
        // Page 4 is the "Other" page (checked in page()), where the zip and the apk land.
        View view = page(4);
        // 20 + 15 = 35.0 on this page; the 1 MB file is below the threshold, and the 11 MB song
        // adds to the total: 20 + 15 + 11 = 46.0.
        assertEquals("35.0", text(view, com.fast.clean.R.id.tvFileSizeNumber));
        assertEquals("Large files in all: 46.0MB", text(view, com.fast.clean.R.id.tvTotalSize));
        RecyclerView list = view.findViewById(com.fast.clean.R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        // the largest first; tapping it shows its details, and view hands it to a viewer
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("backup.zip", text(first, R.id.xo));
        first.findViewById(R.id.xo).performClick();
        // Runs the posted click work so that the details dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("backup.zip", text(details.getWindow().getDecorView(), com.fast.clean.R.id.tvFileName));
        assertEquals("20.0MB", text(details.getWindow().getDecorView(), com.fast.clean.R.id.tvSizeInfo));
        details.findViewById(com.fast.clean.R.id.tvView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // Read from the application's shadow, where the view intent is recorded.
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The file is handed over as a content URI, not a file path.
        assertEquals("content", viewer.getData().getScheme());

        // select all, clean, confirm
        View clean = view.findViewById(com.fast.clean.R.id.btnClean);
        // Disabled until something is selected.
        assertFalse(clean.isEnabled());
        view.findViewById(com.fast.clean.R.id.selectAllContainer).performClick();
        assertTrue(clean.isEnabled());
        assertEquals("Clean 35.0MB", ((TextView) clean).getText().toString());
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 250 × 20 ms = 5 s for the background delete to remove both files.
        for (int i = 0; i < 250 && (zip.exists() || apk.exists()); i++) {
            Thread.sleep(20);
        }
        assertFalse(zip.exists());
        assertFalse(apk.exists());
        assertTrue(small.exists());
        assertTrue(song.exists());
        // The Other page is now empty, and the total keeps only the 11 MB song.
        assertEquals("0", text(view, com.fast.clean.R.id.tvFileSizeNumber));
        assertEquals("Large files in all: 11.0MB", text(view, com.fast.clean.R.id.tvTotalSize));
        assertFalse(clean.isEnabled());
        assertEquals(CleanResultActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void largeFromTenMegabytesTypedByExtensionAndDeleteUpdatesTheResult() throws Exception {
        // A subfolder of its own, so the direct scan sees only these five files.
        File root = new File(Environment.getExternalStorageDirectory(), "scan");
        // Exactly 10 MB is large enough, and the upper-case extension still counts as an image.
        file(root, "a/photo.JPG", 10 * MB);
        // One byte under 10 MB is left out, so the video type holds only the 30 MB film.
        file(root, "a/b/clip.mp4", 10 * MB - 1);
        file(root, "a/b/film.mkv", 30 * MB);
        file(root, "report.pdf", 12 * MB);
        // With no extension, the file falls under TYPE_OTHER.
        file(root, "disk", 40 * MB);
        LargeFileData.LargeFileResult result = LargeFileData.scan(root);
        assertEquals(1, result.getFiles().get(BaseLargeFile.TYPE_IMAGE).size());
        assertEquals(30 * MB, result.getSummaries().get(BaseLargeFile.TYPE_VIDEO).getTotal().get());
        assertEquals(1, result.getFiles().get(BaseLargeFile.TYPE_VIDEO).size());
        assertEquals(0, result.getFiles().get(BaseLargeFile.TYPE_AUDIO).size());
        assertEquals(1, result.getFiles().get(BaseLargeFile.TYPE_DOCUMENT).size());
        assertEquals(40 * MB, result.getSummaries().get(BaseLargeFile.TYPE_OTHER).getTotal().get());

        BaseLargeFile film = result.getFiles().get(BaseLargeFile.TYPE_VIDEO).values().iterator().next();
        // Deleting through the entry removes the file and also takes it out of the result's map
        // and its type's total.
        film.prepareDelete();
        assertFalse(new File(film.getPath()).exists());
        assertTrue(result.getFiles().get(BaseLargeFile.TYPE_VIDEO).isEmpty());
        assertEquals(0, result.getSummaries().get(BaseLargeFile.TYPE_VIDEO).getTotal().get());
    }

    @Test
    public void newScanResultsDropASelectionMadeOnTheOldList() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        file(root, "Download/backup.zip", 20 * MB);
        View view = page(4);
        RecyclerView list = view.findViewById(com.fast.clean.R.id.recyclerView);
        // Ticks the only row, the 20 MB backup.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.f1).performClick();
        View clean = view.findViewById(com.fast.clean.R.id.btnClean);
        assertTrue(clean.isEnabled());
        // a larger file now comes first: the ticked position would name it
        file(root, "Download/disk.img", 30 * MB);
        // setValue on the main thread gives the observers a freshly scanned result in which row 0
        // is now disk.img.
        LargeFileViewModel.INSTANCE.getLargeFileData().setValue(LargeFileData.scan(root));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clean.isEnabled());
    }

    /** The media store refuses the delete, as it does without the storage permission. */
    public static class RefusingMediaStore extends ContentProvider {
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            throw new SecurityException("no permission to delete " + uri);
        }

        /**
         * The remaining methods are bare stubs; only delete matters to the test.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aRefusedMediaStoreDeleteDoesNotCrashTheClean() throws Exception {
        File photo = file(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg", 12 * MB);
        // Registered under the media store authority, so content resolver calls for media URIs
        // reach this provider.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);
        // The trampoline runs io work inline during the click, so no polling is needed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Throwable> unhandled = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected here and must stay empty.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            View view = page(0);
            view.findViewById(com.fast.clean.R.id.selectAllContainer).performClick();
            view.findViewById(com.fast.clean.R.id.btnClean).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Cleared in finally, so the hooks don't outlive a failing assertion.
            RxJavaPlugins.reset();
        }
        // The file is gone even though the media store refused.
        assertFalse(photo.exists());
        assertTrue(unhandled.toString(), unhandled.isEmpty());
    }

    /** Opens large files, waits for the scan and shows the page of that type. */
    private static View page(int type) throws Exception {
        // A fresh LiveData keeps the value null until this activity's scan is done; the shared
        // INSTANCE would otherwise still hold an earlier test's result and end the wait at once.
        LargeFileViewModel.INSTANCE.setLargeFileData(new MutableLiveData<>());
        LargeFileActivity activity = Robolectric.buildActivity(LargeFileActivity.class).setup().get();
        // Polls for up to 250 × 20 ms = 5 s, idling the looper so that the posted result lands.
        for (int i = 0; i < 250 && LargeFileViewModel.INSTANCE.getLargeFileData().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("Other", pager.getAdapter().getPageTitle(4));
        pager.setCurrentItem(type, false);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>".
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + type);
        return page.getView();
    }

    private static File file(File root, String path, long length) throws Exception {
        File file = new File(root, path);
        // Gives the file the requested length, which drives the size checks.
        LargeFiles.sparse(file, length);
        return file;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
