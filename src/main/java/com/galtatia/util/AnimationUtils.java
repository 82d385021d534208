package com.galtatia.util;

import android.view.View;

/**
 * Opens and closes ribbons (the outlet status curtain, the food preference bar) by animating their
 * height.
 */
public class AnimationUtils {

    private AnimationUtils() {
    }

    public static void expandLayoutRibbon(View view, int targetHeight, int duration) {
        if (view == null) return;
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ExpandAnimation animation = new ExpandAnimation(view, 0, targetHeight);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    public static void collapseLayoutRibbon(View view, int duration) {
        if (view == null) return;
        CollapseAnimation animation = new CollapseAnimation(view, view.getHeight(), 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
