/*
 * Holds encoder settings built through the nested Builder, plus a mutable frame size and padding
 * set that updateFrameSize replaces and toVideoAttrs copies into a VideoAttrs value. Both of those
 * methods are synchronized on the instance, so one VideoAttrs always takes its width, height and
 * both paddings from the same update. getFrameSize reads the volatile field without the lock.
 * getFrameInterval turns the frame rate into the time between frames in any TimeUnit.
 */
package com.jalvibex.library;

import com.jalvibex.library.data.FrameRate;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.serverapi.data.VideoAttrs;
import com.jalvibex.library.util.Size;

import java.util.concurrent.TimeUnit;

public class VideoConfig {
    private final int maxWidth;
    private final int maxHeight;
    private final String format;
    /**
     * Stored from the builder, but no getter or toVideoAttrs field reads it.
     */
    private final int bitrate;
    private final int frameRate;
    private final int gopSize;
    private final CodecType codec;
    private final EncodingMode profile;
    private final InternalVideoMode mode;
    private final InternalVideoMode secondaryMode;
    private final FrameRate frameRateMode;
    private final float quality;

    /**
     * Starts at 0x0 with zero padding until updateFrameSize runs, so a toVideoAttrs call made
     * earlier reports zero width and height.
     */
    private volatile Size frameSize = new Size(0, 0);
    private volatile int vpadding;
    private volatile int hpadding;

    /**
     * toString returns the stored name, and that exact text goes into VideoAttrs.codec. The two
     * constants use different casing: "H264" and "mpeg4".
     */
    public enum CodecType {
        H264("H264"),
        Mpeg4("mpeg4");

        private final String codecName;

        CodecType(String codecName) {
            this.codecName = codecName;
        }

        @Override
        public String toString() {
            return codecName;
        }
    }

    public VideoConfig(int maxWidth, int maxHeight, String format, int bitrate, int frameRate, int gopSize, CodecType codec, EncodingMode profile, InternalVideoMode mode, InternalVideoMode secondaryMode, FrameRate frameRateMode, float quality) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.format = format;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.gopSize = gopSize;
        this.codec = codec;
        this.profile = profile;
        this.mode = mode;
        this.secondaryMode = secondaryMode;
        this.frameRateMode = frameRateMode;
        this.quality = quality;
    }

    public InternalVideoMode getSecondaryMode() {
        return secondaryMode;
    }

    /**
     * Divides one million microseconds by the frame rate, rounds up, then converts. At 30 fps,
     * 1000000 / 30 is about 33333.33, ceil gives 33334 microseconds, and MILLISECONDS then gives
     * 33 because convert truncates. A frame rate of 0 gives float infinity, and Math.round returns
     * Long.MAX_VALUE.
     */
    public long getFrameInterval(TimeUnit timeUnit) {
        return timeUnit.convert(Math.round(Math.ceil(1000 * 1000.0f / getFrameRateValue())), TimeUnit.MICROSECONDS);
    }

    public float getQuality() {
        return quality;
    }

    public FrameRate getFrameRateMode() {
        return frameRateMode;
    }

    public InternalVideoMode getMode() {
        return mode;
    }

    public EncodingMode getProfile() {
        return profile;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public String getFormat() {
        return format;
    }

    public int getFrameRateValue() {
        return frameRate;
    }

    public int getGopSize() {
        return gopSize;
    }

    public Size getFrameSize() {
        return frameSize;
    }

    /**
     * codec must be set, or toString() throws. The three volatile fields are read together, under
     * the same lock as updateFrameSize.
     */
    public synchronized VideoAttrs toVideoAttrs() {
        VideoAttrs videoAttrs = new VideoAttrs();
        videoAttrs.format = format;
        videoAttrs.codec = codec.toString();
        videoAttrs.frame_rate = frameRate;
        videoAttrs.width = frameSize.getWidth();
        videoAttrs.height = frameSize.getHeight();
        videoAttrs.vpadding = vpadding;
        videoAttrs.hpadding = hpadding;
        return videoAttrs;
    }

    /**
     * All three values are replaced together under the lock that toVideoAttrs also takes, so that
     * method never pairs a new size with old padding.
     */
    public synchronized void updateFrameSize(Size frameSize, int vpadding, int hpadding) {
        this.frameSize = frameSize;
        this.vpadding = vpadding;
        this.hpadding = hpadding;
    }

    /**
     * All fields are public and start at Java defaults. build() does no checks, so a zero frame
     * rate only shows up in getFrameInterval.
     */
    public static class Builder {
        public int maxWidth;
        public int maxHeight;

        public String format;
        public int bitrate;
        public float quality;
        public int frameRate;
        public int gopSize;
        public CodecType codec;
        public EncodingMode profile;
        public InternalVideoMode mode;
        public InternalVideoMode secondaryMode;
        public FrameRate frameRateMode;

        public Builder() {
        }

        public Builder setSecondaryMode(InternalVideoMode secondaryMode) {
            this.secondaryMode = secondaryMode;
            return this;
        }

        public Builder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder setBitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setGopSize(int gopSize) {
            this.gopSize = gopSize;
            return this;
        }

        public Builder setQuality(float quality) {
            this.quality = quality;
            return this;
        }

        public Builder setMode(InternalVideoMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder setCodec(CodecType codec) {
            this.codec = codec;
            return this;
        }

        public Builder setProfile(EncodingMode profile) {
            this.profile = profile;
            return this;
        }

        public Builder setFrameRateMode(FrameRate frameRateMode) {
            this.frameRateMode = frameRateMode;
            return this;
        }

        /**
         * Arguments follow the constructor's positional order; mixing up the two InternalVideoMode
         * values or the two int sizes would still compile.
         */
        public VideoConfig build() {
            return new VideoConfig(maxWidth, maxHeight, format, bitrate, frameRate, gopSize, codec, profile, mode, secondaryMode, frameRateMode, quality);
        }
    }
}
