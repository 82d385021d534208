/*
 * Bridges to native frame-processing functions that get ticks per second, convert frames to an
 * encoder color layout, hide rectangles in a frame, and scale with optional flips. Each public
 * Safely wrapper first returns null, or does nothing, when the core reports feedback disabled. It
 * then catches UnsatisfiedLinkError, thrown when the native method is not linked, logs it and
 * returns null instead of failing. Other errors from native code propagate to the caller.
 */
package com.jalvibex.library.encode.mediacodec;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.util.InternalLogger;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

public class VideoUtilities {

    private static final String TAG = VideoUtilities.class.getSimpleName();

    private static native long getTicksPerSecond();

    /**
     * Public with no wrapper, so it runs regardless of the feedback setting, and callers get
     * UnsatisfiedLinkError directly if the method is not linked.
     */
    public static native void rotateFrame3To4BytesPixel(long source, int width, int height, ByteBuffer buffer);

    /**
     * VideoEncoder treats a 0 result as a failed conversion.
     */
    private static native int convertVideoFrame(ByteBuffer in,
                                                int inStrideY,
                                                ByteBuffer out,
                                                int outFormat,
                                                int outWidth,
                                                int outHeight,
                                                int originOffsetX,
                                                int originOffsetY);

    private static native int hideRects(ByteBuffer frame, int frameStride,
                                        IntBuffer rects,
                                        int rectsCount,
                                        int offsetX,
                                        int offsetY);

    private static native void fillScaledBuffer(int srcWidth,
                                                int srcHeight,
                                                ByteBuffer srcBuffer,
                                                int srcXOffset,
                                                int srcYOffset,
                                                int srcYStrideInBytes,
                                                ByteBuffer dstBuffer,
                                                int dstWidth,
                                                int dstHeight,
                                                int flipHorizontal,
                                                int flipVertical);

    /**
     * Boxed Long so that null can mean disabled or not linked.
     */
    public static Long getTicksPerSecondSafely() {
        if (!JalvibexCore.getInstance().isFeedbackEnabled()) {
            return null;
        }

        try {
            return getTicksPerSecond();
        } catch (UnsatisfiedLinkError error) {
            InternalLogger.logError(TAG, "Failed to get ticks per second", error);
            return null;
        }
    }

    /**
     * Arguments pass through unchanged; VideoEncoder counts both null and 0 as failure.
     */
    public static Integer convertVideoFrameSafely(ByteBuffer in,
                                                  int inStrideY,
                                                  ByteBuffer out,
                                                  int outFormat,
                                                  int outWidth,
                                                  int outHeight,
                                                  int originOffsetX,
                                                  int originOffsetY) {
        if (!JalvibexCore.getInstance().isFeedbackEnabled()) {
            return null;
        }

        try {
            return convertVideoFrame(in, inStrideY, out, outFormat, outWidth, outHeight, originOffsetX, originOffsetY);
        } catch (UnsatisfiedLinkError error) {
            InternalLogger.logError(TAG, "Failed to convert video frames", error);
            return null;
        }
    }

    /**
     * Returns the native int result, or null when disabled or not linked.
     */
    public static Integer hideRectsSafely(ByteBuffer frame,
                                          int frameStride,
                                          IntBuffer rects,
                                          int rectsCount,
                                          int offsetX,
                                          int offsetY) {
        if (!JalvibexCore.getInstance().isFeedbackEnabled()) {
            return null;
        }

        try {
            return hideRects(frame, frameStride, rects, rectsCount, offsetX, offsetY);
        } catch (UnsatisfiedLinkError error) {
            InternalLogger.logError(TAG, "Failed to hide rects", error);

            return null;
        }
    }

    /**
     * Returns nothing, so a caller cannot tell a skipped or failed call from a successful one.
     */
    public static void fillScaledBufferSafely(int srcWidth,
                                              int srcHeight,
                                              ByteBuffer srcBuffer,
                                              int srcXOffset,
                                              int srcYOffset,
                                              int srcYStrideInBytes,
                                              ByteBuffer dstBuffer,
                                              int dstWidth,
                                              int dstHeight,
                                              boolean flipHorizontal,
                                              int flipVertical) {
        if (!JalvibexCore.getInstance().isFeedbackEnabled()) {
            return;
        }
        // The native signature takes ints, so the horizontal flip is passed as 1 or 0;
        // flipVertical is already an int and passed as given.
        int i = 0;
        if (flipHorizontal) {
            i = 1;
        }

        try {
            fillScaledBuffer(srcWidth, srcHeight, srcBuffer, srcXOffset, srcYOffset, srcYStrideInBytes, dstBuffer, dstWidth, dstHeight, i, flipVertical);
        } catch (UnsatisfiedLinkError error) {
            InternalLogger.logError(TAG, "Failed to hide rects", error);
        }
    }
}
