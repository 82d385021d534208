package com.galtatia.passviewpager.transform;

import android.view.View;

/**
 * The point an item is scaled about, on one axis.
 */
public class Pivot {

    public enum X {
        LEFT, CENTER, RIGHT;

        public Pivot create() {
            return new Pivot(this == LEFT ? 0f : this == CENTER ? 0.5f : 1f, true);
        }
    }

    public enum Y {
        TOP, CENTER, BOTTOM;

        public Pivot create() {
            return new Pivot(this == TOP ? 0f : this == CENTER ? 0.5f : 1f, false);
        }
    }

    private final float fraction;
    private final boolean horizontal;

    private Pivot(float fraction, boolean horizontal) {
        this.fraction = fraction;
        this.horizontal = horizontal;
    }

    public void setOn(View view) {
        if (horizontal) {
            view.setPivotX(view.getWidth() * fraction);
        } else {
            view.setPivotY(view.getHeight() * fraction);
        }
    }
}
