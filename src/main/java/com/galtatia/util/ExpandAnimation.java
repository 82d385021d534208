/*
 * Animates a view's layout height from a start value to a final value by rewriting its
 * LayoutParams on each frame.
 */
package com.galtatia.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    private int diffHeight;
    private View view;
    private int height;

    public ExpandAnimation(View view, int startHeight, int finalHeight){
        this.view = view;
        this.height = startHeight;
        diffHeight = finalHeight - startHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //set new height
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear in the interpolated time: start 100 and final 300 give 200 at 0.5. The cast
        // truncates toward zero, and the view must already have layout params.
        params.height =(int) (height + (diffHeight * interpolatedTime));
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change while the animation runs.
        return true;
    }
}
