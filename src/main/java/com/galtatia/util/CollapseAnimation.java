package com.galtatia.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from startHeight to endHeight and hides it when the height reaches 0.
 */
public class CollapseAnimation extends Animation {

    private final View view;
    private final int startHeight;
    private final int endHeight;

    public CollapseAnimation(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int height = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        view.getLayoutParams().height = height;
        if (interpolatedTime >= 1f && endHeight == 0) {
            view.setVisibility(View.GONE);
        }
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
