/*
 * Returns an animator's duration: on API 24 and later the total duration, which includes start
 * delay and repeats, and before that the single-cycle duration.
 */
package com.jalvibex.library.util.gui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Build;

public class AnimatorUtils {
    @SuppressLint("NewApi")
    public static long getAnimatorDuration(ValueAnimator animator) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return animator.getTotalDuration();
        }

        return animator.getDuration();
    }
}
