package com.fr.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that slowly zooms into its picture and back while it is shown (the Ken Burns
 * effect), as on the splash screen.
 */
public class KenBurnsImageView extends AppCompatImageView {

    private static final long DURATION_MS = 10000;
    private static final float MAX_SCALE = 1.2f;
    private boolean zoomingIn = true;

    public KenBurnsImageView(Context context) {
        super(context);
    }

    public KenBurnsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KenBurnsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animateStep();
    }

    @Override
    protected void onDetachedFromWindow() {
        animate().cancel();
        super.onDetachedFromWindow();
    }

    private void animateStep() {
        float scale = zoomingIn ? MAX_SCALE : 1f;
        zoomingIn = !zoomingIn;
        animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(() -> {
                    if (isAttachedToWindow()) {
                        animateStep();
                    }
                }).start();
    }
}
