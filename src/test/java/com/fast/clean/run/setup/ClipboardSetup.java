/*
 * Seeds the clipboard history with two saved entries and puts a third text on the system
 * clipboard.
 */
package com.fast.clean.run.setup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fast.clean.data.db.model.security.ClipboardData;

import org.robolectric.RuntimeEnvironment;

/** Two texts kept earlier in the history, and a new text on the clipboard. */
public class ClipboardSetup implements Runnable {

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        // One day old (86,400,000 ms); the next entry is one hour old, so it is the newer of the
        // two.
        new ClipboardData("Meeting at 10:30 in room 4", now - 86_400_000L).save();
        new ClipboardData("https://example.org/a/rather/long/link/that/was/copied/from/a/browser/page?with=query&and=more", now - 3_600_000L).save();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Set after the saves and not saved itself.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "Call Anna back: +1 555 0100"));
    }
}
