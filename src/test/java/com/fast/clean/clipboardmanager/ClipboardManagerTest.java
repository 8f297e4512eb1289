/*
 * Tests ClipboardManagerActivity, which lists clipboard history saved with LitePal together with
 * the current clip. copy() sets the system clipboard and open() launches the activity and idles
 * the main looper. shown() reads the visible row texts, and stored() reads the saved ClipboardData
 * rows newest first by createTime. The tests check the order and deleting a selected entry, that
 * the same clip opened twice is saved once, and that select-all then delete empties both list and
 * database and shows the empty view.
 */
package com.fast.clean.clipboardmanager;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.clean.data.db.model.security.ClipboardData;
import com.fast.clean.ui.clipboardmanager.ClipboardManagerActivity;
import com.fast.cleaner.cpu.cool.powerful.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {

    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    private static ClipboardManagerActivity open() {
        ClipboardManagerActivity activity = Robolectric.buildActivity(ClipboardManagerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> shown(ClipboardManagerActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_clipboard);
        List<String> texts = new ArrayList<>();
        // Visibility is tested on every pass, so a hidden list yields no texts even if it still
        // has child views.
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_clipText)).getText().toString());
        }
        return texts;
    }

    private static List<String> stored() {
        List<String> texts = new ArrayList<>();
        // Sorting by createTime descending matches the screen order, so the two lists compare
        // directly.
        for (ClipboardData data : LitePal.order("createTime desc").find(ClipboardData.class)) {
            texts.add(data.getData());
        }
        return texts;
    }

    private static void tap(View view) {
        view.performClick();
        // Runs the work the click posts to the main thread before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepsTheClipNewestFirstAndDeletesTheSelectedOne() {
        // createTime 2000 puts newer above old at 1000; the current clip, saved when the screen
        // opens, comes first.
        new ClipboardData("old", 1000L).save();
        new ClipboardData("newer", 2000L).save();
        copy("current");
        ClipboardManagerActivity activity = open();
        assertEquals(List.of("current", "newer", "old"), shown(activity));

        View delete = activity.findViewById(R.id.btn_clipboard_delete);
        // Delete stays disabled until a row is selected.
        assertFalse(delete.isEnabled());
        RecyclerView list = activity.findViewById(R.id.rv_clipboard);
        // Row 1 is newer; deleting it leaves current and old both on screen and in the database.
        tap(list.getChildAt(1).findViewById(R.id.iv_select));
        tap(delete);
        assertEquals(List.of("current", "old"), shown(activity));
        assertEquals(List.of("current", "old"), stored());
    }

    @Test
    public void theNewestTextIsNotKeptTwice() {
        copy("same");
        open();
        // The second open finds the same text already newest and saves no second row.
        open();
        assertEquals(List.of("same"), stored());
    }

    @Test
    public void deletingAllShowsTheEmptyHistory() {
        copy("one");
        // one comes from the clipboard and two from the database; select-all must cover both.
        new ClipboardData("two", 1000L).save();
        ClipboardManagerActivity activity = open();
        tap(activity.findViewById(R.id.ll_clipboard_select_all));
        tap(activity.findViewById(R.id.btn_clipboard_delete));
        assertEquals(List.of(), stored());
        assertEquals(List.of(), shown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clipboard_empty).getVisibility());
    }
}
