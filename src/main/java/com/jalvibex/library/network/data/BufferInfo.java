/*
 * Describes a byte buffer, how many of its leading bytes hold data, and whether a size limit was
 * exceeded.
 */
package com.jalvibex.library.network.data;

public class BufferInfo {
    public final byte[] Buffer;
    public final int FilledBufferLength;
    public final boolean IsExceeded;

    /**
     * Counts the whole array as filled, or 0 when the array is null.
     */
    public BufferInfo(byte[] buffer, boolean isExceeded) {
        this(buffer, buffer == null ? 0 : buffer.length, isExceeded);
    }

    public BufferInfo(byte[] buffer, int bufferFilledLength, boolean isExceeded) {
        Buffer = buffer;
        FilledBufferLength = bufferFilledLength;
        IsExceeded = isExceeded;
    }
}
