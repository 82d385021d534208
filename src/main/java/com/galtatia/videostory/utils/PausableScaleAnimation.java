/*
 * Scale animation that can freeze in place and later continue from where it stopped. While paused,
 * each frame moves the start time forward so that the elapsed time stays fixed. For example, if
 * the animation started at 1000 ms and is paused, a frame at 1400 records 400 ms. A frame at 1600
 * then sets the start to 1200, so the animation still reads 400 ms in. After resume, it carries on
 * from 400.
 */
package com.galtatia.videostory.utils;

import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;

import kotlin.jvm.internal.Intrinsics;

public final class PausableScaleAnimation extends ScaleAnimation {

    private boolean isPaused;
    private long elapsedAtPause;

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        Intrinsics.checkNotNullParameter(outTransformation, "outTransformation");
        // The first frame after pause() captures the elapsed time; if it really is 0, it is simply
        // recaptured on the next frame.
        if (isPaused && elapsedAtPause == 0) {
            elapsedAtPause = currentTime - getStartTime();
        }
        if (isPaused) {
            setStartTime(currentTime - elapsedAtPause);
        }
        return super.getTransformation(currentTime, outTransformation, scale);
    }


    public final void pause() {
        if (isPaused) {
            return;
        };
        // Clearing the stored elapsed time makes the next paused frame measure it again from the
        // current start time.
        elapsedAtPause = 0;
        isPaused = true;
    }
    public final void resume() {
        isPaused = false;
    }

    public PausableScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
    }
}
