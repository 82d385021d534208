package com.jalvibex.library.view;

/**
 * A view's position and size, built from its left, top, right and bottom edges.
 */
public class ViewBounds {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public ViewBounds(int left, int top, int right, int bottom) {
        this.x = left;
        this.y = top;
        this.width = right - left;
        this.height = bottom - top;
    }
}
