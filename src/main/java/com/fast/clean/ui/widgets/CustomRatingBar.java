/*
 * Builds a row of five tappable round stars in code. Each star is 36 dp square, with a sixth of
 * that as margin on either side. A tap repaints the stars through setRating and then passes the
 * same rating to the optional listener. setRating is the only painter, and it recolours by child
 * index, so the view always shows a run of lit stars from the left. The constructor ends at rating
 * 0, so all stars start unlit.
 */
package com.fast.clean.ui.widgets;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fast.cleaner.cpu.cool.powerful.R;

/**
 * Five stars in a row; tapping the n-th star sets the rating to n and tells the listener.
 */
public class CustomRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(int rating);
    }

    /**
     * Each star gets its resource id in order, so STAR_IDS[i] is the star that sets rating i + 1.
     */
    private static final int[] STAR_IDS = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};

    private OnRatingChangeListener mListener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 36 dp in pixels: at density 2.0 this is 72 px, with 12 px margins.
        int size = Math.round(36 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_IDS.length; i++) {
            ImageView star = new ImageView(context);
            star.setId(STAR_IDS[i]);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 6, 0, size / 6, 0);
            addView(star, params);
            // Copied into a final local so each click lambda keeps its own 1-based rating, not the
            // loop index.
            final int rating = i + 1;
            // The stars are repainted before the listener runs, so a listener that reads the view
            // already sees the new rating.
            star.setOnClickListener(v -> {
                setRating(rating);
                if (mListener != null) {
                    mListener.onRatingChanged(rating);
                }
            });
        }
        setRating(0);
    }

    /** Fills the first {@code rating} stars. */
    public void setRating(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh oval drawable per star. Rating 3 lights indices 0 to 2, any rating of 5 or
            // more lights all, and 0 or less lights none.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(getResources().getColor(i < rating ? R.color.rate_star_on : R.color.rate_star_off));
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
