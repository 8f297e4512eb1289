/*
 * Draws a faint full ring and a brighter 90-degree arc whose start angle steps 6 degrees every 30
 * ms, about one turn every 1.8 seconds. startAnim posts a self-reposting tick on the view's
 * handler. stopAnim clears the running flag and removes any pending tick, so the two must be
 * paired to stop the redraws. The arc keeps its last angle after a stop and resumes from there.
 */
package com.fast.clean.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring with an arc that turns while scanning (startAnim) until stopAnim. */
public class ScanningAnimatorView extends View {

    /**
     * Delay between ticks: with the 6-degree step, 60 ticks of 30 ms make one turn.
     */
    private static final long FRAME_MS = 30;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Wraps at 360 so the angle stays in [0, 360).
            angle = (angle + 6) % 360;
            invalidate();
            // Reposts only while running, which is how stopAnim ends the loop even when a tick is
            // already executing.
            if (running) postDelayed(this, FRAME_MS);
        }
    };

    public ScanningAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(0x66FFFFFF);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(stroke);
        arc.setStrokeCap(Paint.Cap.ROUND);
        arc.setColor(0xFFFFFFFF);
    }

    public void startAnim() {
        // Guards against a double start, which would post two interleaved ticks and double the
        // speed.
        if (!running) {
            running = true;
            post(tick);
        }
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by the stroke width so the strokes, which are centred on the oval's edge, stay
        // inside the view.
        float inset = ring.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        // Centres the square in a non-square view: 300×200 gives size 200 and a 50 px x offset.
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        canvas.drawOval(bounds, ring);
        canvas.drawArc(bounds, angle, 90, false, arc);
    }
}
