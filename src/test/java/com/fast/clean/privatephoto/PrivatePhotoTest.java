/*
 * Exercises the private-photo vault screens end to end under Robolectric. Before each test,
 * GalleryPhotos writes ten PNGs into Pictures and the media store, and HiddenPhotos then runs on
 * top of that. Each test drives SafePhotoHomeActivity and the screens it starts. After each action
 * it checks the files in Pictures or the vault folder, the counts the shared PhotoRepository
 * reports, and view visibility. The asserted counts expect eight hidden photos, six from today and
 * two from three days ago, with two left in the gallery. The window must be laid out before any
 * list child is read, because RecyclerView creates its rows only during layout.
 */
package com.fast.clean.privatephoto;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.feature.photo.PhotoRepository;
import com.fast.clean.run.setup.GalleryPhotos;
import com.fast.clean.run.setup.HiddenPhotos;
import com.fast.clean.ui.privatePhoto.ui.SafePhotoAddActivity;
import com.fast.clean.ui.privatePhoto.ui.SafePhotoDetailActivity;
import com.fast.clean.ui.privatePhoto.ui.SafePhotoHomeActivity;
import com.fast.clean.ui.privatePhoto.ui.SafePhotoMoreFromHomeActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoTest {

    /**
     * The counts below are read from this instance after acting on screens, so the tests expect
     * the screens to update it.
     */
    private final PhotoRepository repository = PhotoRepository.getInstance();
    private File pictures;
    private File vault;
    /**
     * Kept from the last home() call so a test can pause and resume that same home screen; a
     * second home() call replaces it.
     */
    private ActivityController<SafePhotoHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        new GalleryPhotos().run();
        new HiddenPhotos().run();
        pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Vault file names are checked directly: a hidden photo keeps its name there unless a
        // clash forces another one.
        vault = new File(RuntimeEnvironment.getApplication().getFilesDir(), "private_photos");
    }

    private SafePhotoHomeActivity home() {
        // setup() takes the activity through create, start and resume before it is laid out.
        controller = Robolectric.buildActivity(SafePhotoHomeActivity.class).setup();
        return layout(controller.get());
    }

    private static <A extends Activity> A layout(A activity) {
        // Running queued main-looper work first lets posted adapter updates land before measuring.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // An exact 720 by 1280 window; without measure and layout the RecyclerView has no children
        // and getChildAt returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return activity;
    }

    /** The cells of a day's row of the vault's list. */
    private static ViewGroup row(Activity activity, int row) {
        // Lays out again so the rows reflect any change made since the last pass.
        layout(activity);
        RecyclerView list = activity.findViewById(R.id.sl);
        // The tests treat index 0 as today's row and 1 as the older day's row.
        return list.getChildAt(row).findViewById(R.id.photo_group_cells);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void homeListsHiddenPhotosAndDeletesSelectedForGood() {
        SafePhotoHomeActivity activity = home();
        // Two rows, one per day that has hidden photos: today and three days ago.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.sl)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, visibility(activity, R.id.sc));

        // A long press on the first cell of today's row starts selecting, with that one photo
        // picked.
        row(activity, 0).getChildAt(0).performLongClick();
        assertEquals(View.GONE, visibility(activity, R.id.sb));
        assertEquals(View.VISIBLE, visibility(activity, R.id.sf));
        assertEquals(View.GONE, visibility(activity, R.id.qk));

        // The delete action asks first, and confirm() accepts.
        activity.findViewById(R.id.sg).performClick();
        confirm();
        // Deleting removes the vault copy and does not restore it to Pictures, so hidden photos
        // drop from 8 to 7 while the gallery count stays at 2.
        assertFalse(new File(vault, "IMG_1.png").exists());
        assertFalse(new File(pictures, "IMG_1.png").exists());
        assertEquals(7, repository.getPrivatePhotos().size());
        assertEquals(2, repository.getOtherPhotos().size());
        // With nothing left selected, the screen leaves selecting.
        assertEquals(View.VISIBLE, visibility(activity, R.id.sb));
        assertEquals(View.GONE, visibility(activity, R.id.sf));
    }

    @Test
    public void backLeavesSelectingAndUnhidePutsPhotosBackInTheGallery() {
        SafePhotoHomeActivity activity = home();
        // The older day's row; its group check picks every photo of that day.
        View olderDay = ((RecyclerView) activity.findViewById(R.id.sl)).getChildAt(1);
        olderDay.findViewById(R.id.photo_group_check).performClick();
        assertEquals(View.VISIBLE, visibility(activity, R.id.sf));
        // Back while selecting only ends the selection and keeps the activity open.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, visibility(activity, R.id.sb));
        assertFalse(activity.isFinishing());

        // The row is fetched again after a fresh layout so the click reaches the view now bound at
        // that position.
        olderDay = ((RecyclerView) layout(activity).findViewById(R.id.sl)).getChildAt(1);
        olderDay.findViewById(R.id.photo_group_check).performClick();
        // Unhide moves both of that day's photos back to Pictures: 8 - 2 = 6 hidden, 2 + 2 = 4 in
        // the gallery, and the older day's row goes away.
        activity.findViewById(R.id.sm).performClick();
        confirm();
        assertTrue(new File(pictures, "IMG_7.png").exists());
        assertTrue(new File(pictures, "IMG_8.png").exists());
        assertEquals(6, repository.getPrivatePhotos().size());
        assertEquals(4, repository.getOtherPhotos().size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.sl)).getAdapter().getItemCount());
    }

    @Test
    public void addHidesPickedGalleryPhotosAndHomeShowsThemOnReturn() {
        SafePhotoHomeActivity activity = home();
        // The older day has only two hidden photos, so the third cell of its row is invisible.
        assertEquals(View.INVISIBLE, row(activity, 1).getChildAt(2).getVisibility());
        activity.findViewById(R.id.sb).performClick();
        // The home screen starts the add screen for a result, and the test builds that screen
        // itself from the captured intent.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SafePhotoAddActivity.class.getName(), intent.getComponent().getClassName());

        SafePhotoAddActivity add = layout(Robolectric.buildActivity(SafePhotoAddActivity.class, intent).setup().get());
        RecyclerView grid = add.findViewById(R.id.photo_list);
        // The gallery still holds IMG_9 and IMG_10, and tapping the first cell picks IMG_9.
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        add.findViewById(R.id.photo_hide).performClick();
        assertTrue(add.isFinishing());
        assertTrue(new File(vault, "IMG_9.png").exists());
        assertFalse(new File(pictures, "IMG_9.png").exists());
        // The gallery drops from 2 photos to 1.
        assertEquals(1, repository.getOtherPhotos().size());

        // IMG_9 dates from three days ago, so once the home screen is paused and resumed it fills
        // the third cell of the older day's row.
        controller.pause().resume();
        assertEquals(View.VISIBLE, row(activity, 1).getChildAt(2).getVisibility());
    }

    @Test
    public void photoOpensDetailAndMoreOpensTheRestOfItsDay() {
        SafePhotoHomeActivity activity = home();
        row(activity, 1).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SafePhotoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // There are eight hidden photos in all, so the title counts out of 8.
        SafePhotoDetailActivity detail = Robolectric.buildActivity(SafePhotoDetailActivity.class, intent).setup().get();
        // its extras go under hidden keys: it opens on the first photo
        assertEquals("1 / 8", detail.getSupportActionBar().getTitle().toString());

        row(activity, 0).findViewById(R.id.photo_more).performClick();
        intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SafePhotoMoreFromHomeActivity.class.getName(), intent.getComponent().getClassName());
        SafePhotoMoreFromHomeActivity more = Robolectric.buildActivity(SafePhotoMoreFromHomeActivity.class, intent).setup().get();
        // Today's row holds six hidden photos, and the more screen lists all of them.
        assertEquals(6, ((RecyclerView) more.findViewById(R.id.photo_list)).getAdapter().getItemCount());
    }

    @Test
    public void dismissedAlertStaysHidden() {
        SafePhotoHomeActivity activity = home();
        // Tapping this view hides it, and a newly built second home screen shows it hidden too, so
        // the choice outlives the first activity.
        activity.findViewById(R.id.sc).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.sc));
        assertEquals(View.GONE, visibility(home(), R.id.sc));
    }

    @Test
    public void sameNameFromAnotherFolderIsKeptApartAndGoesBackWhereItWas() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A second IMG_1.png in DCIM with IMG_9's bytes, registered in the media store so the
        // repository lists it among the gallery photos.
        File twin = new File(dcim, "IMG_1.png");
        Files.copy(new File(pictures, "IMG_9.png").toPath(), twin.toPath());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, twin.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        for (PhotoRepository.Photo photo : repository.getOtherPhotos()) {
            if (photo.path.equals(twin.getPath())) {
                // Only the twin is hidden, matched by its full path.
                repository.hidePhotos(Collections.singletonList(photo));
            }
        }
        assertFalse(twin.exists());
        // The vault's IMG_1.png from setup stays, and the twin is stored under a prefixed name
        // instead; its length equal to IMG_9's shows the vault copy holds the twin's bytes and not
        // the earlier file's.
        assertTrue(new File(vault, "IMG_1.png").exists());
        File kept = new File(vault, "1_IMG_1.png");
        assertEquals(new File(pictures, "IMG_9.png").length(), kept.length());

        for (PhotoRepository.Photo photo : repository.getPrivatePhotos()) {
            if (photo.path.equals(kept.getPath())) {
                // Unhiding the prefixed copy must restore it to its DCIM path under its first
                // name.
                repository.unhidePhotos(Collections.singletonList(photo));
            }
        }
        assertTrue(twin.exists());
    }
}
