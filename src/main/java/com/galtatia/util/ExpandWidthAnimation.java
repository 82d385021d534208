/*
 * Animates a view's layout width from a start value to a final value by rewriting its LayoutParams
 * on each frame.
 */
package com.galtatia.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandWidthAnimation extends Animation {

    private int diffWidth;
    private View view;
    private int width;

    private int perTime;


    public ExpandWidthAnimation(View view, int startWidth, int finalWidth){
        this.view = view;
        this.width = startWidth;
        diffWidth = finalWidth - startWidth;

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        //set new width
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Linear in the interpolated time: start 0 and final 250 give 100 at 0.4. A final width
        // below the start shrinks the view, and the cast truncates.
        params.width  = (int) (width + (diffWidth * interpolatedTime));
        view.setLayoutParams(params);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change while the animation runs.
        return true;
    }
}
