/*
 * Extends AppCompatTextView with two animated ways of setting text: counting a number from a start
 * value to an end value through a format string, and revealing a string one character at a time.
 * Each mode keeps its own ValueAnimator and cancels its previous run before starting a new one.
 * The number mode and the typing mode do not cancel each other. Each animation that ends, or is
 * cancelled while running, writes the exact final text in onAnimationEnd.
 */
package com.fast.clean.ui.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AnimTextView extends AppCompatTextView {

  /**
   * Animator for the character reveal; null until the first typing call.
   */
  private ValueAnimator typingAnim = null;
  /**
   * Shared by both number overloads, so a float call cancels a running int count and vice versa.
   */
  private ValueAnimator numberAnim = null;

  public AnimTextView(@NonNull Context context) {
    super(context);
  }

  public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public AnimTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * format must take an int, for example "%d MB". With begin 0, end 250 and duration 1000, the
   * text climbs from "0 MB" to "250 MB" over one second, slowing down as it nears the end.
   */
  public void setTextWithNumberAnim(final String format, final int begin, final int end, int duration) {
    if (null != this.numberAnim)
      this.numberAnim.cancel();
    // Equal bounds set the text at once without an animator; the previous numberAnim reference is
    // kept.
    if (begin == end) {
      setText(String.format(format, end));
    } else {
      this.numberAnim = ValueAnimator.ofInt(begin, end);
      this.numberAnim.setDuration(duration);
      // A factor of 2 makes the slowdown stronger than the default, so most of the change happens
      // early.
      this.numberAnim.setInterpolator(new DecelerateInterpolator(2));
      this.numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          int value = (int) animation.getAnimatedValue();
          setText(String.format(format, value));
        }
      });
      this.numberAnim.addListener(new ValueAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // Writes end explicitly, which also covers a run that was cancelled, because cancel
          // reaches this callback too.
          setText(String.format(format, end));
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      this.numberAnim.start();
    }
  }

  /**
   * Float variant. format needs a floating-point conversion such as %.1f, because a Float argument
   * cannot be formatted with %d.
   */
  public void setTextWithNumberAnim(final String format, final float begin, final float end, int duration) {
    if (null != this.numberAnim)
      this.numberAnim.cancel();
    // Exact float comparison, so bounds that differ only slightly still animate.
    if (begin == end) {
      setText(String.format(format, end));
    } else {
      this.numberAnim = ValueAnimator.ofFloat(begin, end);
      this.numberAnim.setDuration(duration);
      this.numberAnim.setInterpolator(new DecelerateInterpolator(2));
      this.numberAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          float value = (float) animation.getAnimatedValue();
          setText(String.format(format, value));
        }
      });
      this.numberAnim.addListener(new ValueAnimator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          setText(String.format(format, end));
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      });
      this.numberAnim.start();
    }
  }

  /**
   * Animates a prefix length from 0 to text.length() and shows growing prefixes. For example,
   * "Scan" shows "", "S", "Sc", "Sca" and then "Scan" over duration milliseconds.
   */
  public void setTextWithTypingAnim(final String text, int duration) {
    if (null != this.typingAnim)
      this.typingAnim.cancel();

    // A null or empty text is set directly without an animator, and any earlier typing run has
    // already been cancelled above.
    if (TextUtils.isEmpty(text)) {
      setText(text);
      return;
    }

    this.typingAnim = ValueAnimator.ofInt(0, text.length());
    this.typingAnim.setDuration(duration);
    this.typingAnim.addUpdateListener(animation -> {
      int len = (int) animation.getAnimatedValue();
      // len stays within 0..text.length(), so substring never goes out of bounds.
      setText(text.substring(0, len));
    });
    this.typingAnim.addListener(new ValueAnimator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setText(text);
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    this.typingAnim.start();
  }
}
