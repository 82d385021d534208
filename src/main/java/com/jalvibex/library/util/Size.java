/*
 * Immutable width and height pair with value equality and a text form such as 3x4.
 */
package com.jalvibex.library.util;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof Size) {
            Size other = (Size) obj;
            return width == other.width && height == other.height;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Rotates width by 16 bits before the XOR with height, so swapped sizes usually hash
        // differently: 1x2 gives 0x10002 and 2x1 gives 0x20001.
        return height ^ ((width << 16) | (width >>> 16));
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
