/*
 * Snapshots a Paint's color, style and stroke width when constructed, so restore() can put those
 * three values back after temporary changes; other paint settings are not saved.
 */
package com.jalvibex.library.util.gui;

import android.graphics.Paint;

public class PaintState {
    private final Paint paint;
    private final int color;
    private final Paint.Style style;
    private final float strokeWidth;

    public PaintState(Paint paint) {
        this.paint = paint;
        this.color = paint.getColor();
        this.style = paint.getStyle();
        this.strokeWidth = paint.getStrokeWidth();
    }

    public void restore() {
        paint.setColor(color);
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWidth);
    }
}
