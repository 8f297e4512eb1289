/*
 * Scripts one session of the app for inspection. run() reads its settings from system properties,
 * runs the setup classes, launches a first activity and then loops; each turn advances the clock,
 * records the screen and picks the next step. show() numbers screens through the screens counter
 * and passes each screen to texts() and draw(). say() writes every line to stdout and to the log
 * file, so log must be opened before anything is said. Started intents are taken one at a time
 * from the shadow application's queue, and getNextStartedActivity removes each one it returns.
 */
package com.fast.clean.run;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: the run command). Launches the launcher activity, or
 * -Drun.activity with -Drun.extras (key=s:text,key=i:3,key=b:true); before it, runs each class of
 * -Drun.setup (a Runnable that sets up the device). Then, in turns: runs the main looper's clock
 * for -Drun.ms, prints the screen's class and texts and writes a PNG to target/run; follows a
 * started activity (at most -Drun.hops), else taps the next view of -Drun.taps (id names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * Output folder, target/run unless -Drun.out names another; the log and every PNG go here.
     */
    private final File outDir = new File(System.getProperty("run.out", "target/run"));
    private PrintStream log;
    /**
     * Counts the screens shown so far; it numbers both the log header and the PNG name.
     */
    private int screens;

    @Test
    public void run() throws Exception {
        outDir.mkdirs();
        // Auto-flush is on, so each line reaches run.txt at once even if the run fails later.
        log = new PrintStream(new FileOutputStream(new File(outDir, "run.txt")), true);
        Application app = RuntimeEnvironment.getApplication();
        // Splitting an empty property yields one empty string, which the isEmpty check skips; each
        // named class needs a no-argument constructor and must implement Runnable.
        for (String setup : System.getProperty("run.setup", "").split(",")) {
            if (!setup.isEmpty()) {
                ((Runnable) Class.forName(setup).getDeclaredConstructor().newInstance()).run();
            }
        }
        Intent intent;
        String start = System.getProperty("run.activity", "");
        if (start.isEmpty()) {
            // With no run.activity set, the app's launcher intent is used.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // run.activity must be a full class name, and ComponentName pairs it with the app's
            // own package.
            intent = new Intent().setComponent(new ComponentName(app, start));
        }
        putExtras(intent, System.getProperty("run.extras", ""));
        long ms = Long.parseLong(System.getProperty("run.ms", "3000"));
        // Defaults are 3000 ms per turn and at most 4 followed activities.
        int hops = Integer.parseInt(System.getProperty("run.hops", "4"));
        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("run.taps", "").split(",")) {
            if (!tap.isEmpty()) {
                taps.add(tap);
            }
        }
        Activity current = launch(intent);
        // Each turn ends one of three ways: follow a started activity while hops remain, else tap
        // the next id, else stop. With hops at 4, a fifth started activity is not followed and the
        // turn falls through to the taps.
        while (true) {
            // frames every 200 ms, as the screen would draw them: view animations run on draws
            Canvas frame = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
            // The clock moves in steps of at most 200 ms, with the last step shortened: ms 500
            // gives 200, 200 and 100, with a draw before each step.
            for (long t = 0; t < ms; t += 200) {
                draw(current.getWindow().getDecorView(), frame, 720, 1280);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(200, ms - t)));
            }
            show(current);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component, or for another package, are logged and dropped, so only
            // the app's own activities are launched.
            while (next != null && !isOwn(app, next)) {
                say("  started outside the app: " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
            // hops is counted down only when there is an activity to follow.
            if (next != null && hops-- > 0) {
                current = launch(next);
            } else if (!taps.isEmpty()) {
                tap(current, taps.poll());
            } else {
                break;
            }
        }
        log.close();
    }

    private static boolean isOwn(Application app, Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName());
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        say("== start " + intent);
        // The intent needs an explicit component; its class is loaded and built with setup(),
        // which takes it through create, start and resume.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void tap(Activity activity, String idName) {
        // An unknown id name resolves to 0, which finds no view.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, so a tap reaches the dialog's views before the
        // activity behind it.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null) {
            view = activity.findViewById(id);
        }
        // A missing view is only logged, and the loop goes on to its next turn.
        say("== tap " + idName + (view == null ? ": not on screen" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    private void show(Activity activity) throws Exception {
        screens++;
        say("-- screen " + screens + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = null;
        // Only a dialog that is still showing is listed and drawn.
        if (dialog != null && dialog.isShowing()) {
            say("  [dialog]");
            dialogRoot = dialog.getWindow().getDecorView();
            texts(dialogRoot, "    ");
        }
        int w = 720, h = 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas, w, h);
        if (dialogRoot != null) {
            // Half-transparent black is drawn over the screen, then the dialog at 80 px narrower
            // than the frame; draw centers it, so a 640-wide dialog gets a 40 px left margin.
            canvas.drawColor(0x80000000);
            draw(dialogRoot, canvas, w - 80, h);
        }
        // A two-digit screen number plus the activity's simple name, so screen 3 starts with 03-
        // and the files sort in order.
        File png = new File(outDir, String.format("%02d-%s.png", screens, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        say("  png: " + png);
    }

    private static void draw(View root, Canvas canvas, int w, int h) {
        // the views' animations read the drawing time that the window sets on each real frame
        try {
            // Reflection sets the window's drawing time to the current uptime; if the fields are
            // absent the step is skipped and drawing goes on.
            Field attachInfo = View.class.getDeclaredField("mAttachInfo");
            attachInfo.setAccessible(true);
            Object info = attachInfo.get(root);
            if (info != null) {
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException ignored) {
        }
        // Width is always exact; height is exact unless the root's layout params ask to wrap
        // content, in which case it is capped at h.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, root.getLayoutParams() != null
                        && root.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        canvas.save();
        // Centers the root on the canvas; a root as large as the canvas is not moved.
        canvas.translate((canvas.getWidth() - root.getMeasuredWidth()) / 2f, (canvas.getHeight() - root.getMeasuredHeight()) / 2f);
        root.draw(canvas);
        canvas.restore();
    }

    private void texts(View view, String indent) {
        // Views that are not visible are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Views without an id show as -, and line breaks become spaces so each view takes
                // one log line.
                String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
                say(indent + name + (view.isEnabled() ? "" : " (disabled)") + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Walks depth first in child order, at the same indent for every level.
                texts(group.getChildAt(i), indent);
            }
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String extra : extras.split(",")) {
            int eq = extra.indexOf('=');
            // Entries without = are skipped, which covers an empty property.
            if (eq < 0) {
                continue;
            }
            String key = extra.substring(0, eq);
            // Entries read key=t:value, and the value starts three characters after the =, past
            // the type letter and colon. For n=i:3 the key is n and the value is the int 3; any
            // letter other than i or b gives a String.
            String value = extra.substring(eq + 3);
            switch (extra.charAt(eq + 1)) {
                case 'i':
                    intent.putExtra(key, Integer.parseInt(value));
                    break;
                case 'b':
                    intent.putExtra(key, Boolean.parseBoolean(value));
                    break;
                default:
                    intent.putExtra(key, value);
            }
        }
    }

    private void say(String line) {
        System.out.println(line);
        log.println(line);
    }
}
