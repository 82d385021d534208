/*
 * Encodes raw frames to H.264 with a MediaCodec and writes them to an MPEG-4 file through a
 * MediaMuxer, repeating the last frame to fill gaps in time. Calls must follow this order: start
 * finds an encoder on the core's primary executor within 8 seconds and builds the MediaFormat;
 * startMuxer opens the output file and configures and starts the codec; encodeFrame or encodeRange
 * queue input; flush or stop end the stream. The state field tracks Stopped, Initialized
 * (configured, nothing queued) and HasData (input queued since the last flush). While input is
 * pending, queueFrame drains finished output into the muxer before queueing more. The static
 * helpers probe which frame sizes an encoder accepts and share the static encoderName with start.
 */
package com.jalvibex.library.encode.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.VideoConfig;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.FileUtils2;
import com.jalvibex.library.util.Holder;
import com.jalvibex.library.util.Size;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VideoEncoder {

    private static final String TAG = "b";
    /**
     * Set by selectColorFormat in start; 0 means the codec offered none of the accepted YUV 4:2:0
     * layouts.
     */
    private Integer colorFormat;
    /**
     * Passed to the frame converter as the input row stride (width) and the vertical origin offset
     * (height); the encoded size comes from source.getFrameSize() instead.
     */
    private int width;
    private int height;
    private int frameBytes;
    private VideoConfig source;
    /**
     * Copy of the latest encodeFrame input in a direct buffer sized by start's bufferSize; it is
     * re-queued to fill time gaps and at flush.
     */
    private ByteBuffer lastFrame;
    private boolean muxerStarted;
    private int videoTrackIndex;
    private boolean hasFrame;
    /**
     * Microsecond timestamp of the last queued input; encodeFrame and adjustTimestamp space new
     * frames from it.
     */
    private long lastTimestampUs;
    private volatile String outputPath;
    /**
     * Static, so every probe and every start resets and rewrites the same value; volatile because
     * the executor thread writes it.
     */
    private static volatile String encoderName;
    private MediaMuxer muxer;
    private MediaFormat format;
    /**
     * Volatile because it is assigned on the executor thread inside start and read after the
     * semaphore wait.
     */
    private volatile MediaCodec codec;

    private EncoderState state = EncoderState.Stopped;
    /**
     * Bits per second (1.5 Mbit/s); iFrameInterval below is written to KEY_I_FRAME_INTERVAL, which
     * is in seconds.
     */
    private int bitrate = 1500000;
    private int iFrameInterval = 7;

    private enum EncoderState {
        Stopped, Initialized, HasData
    }

    /**
     * Brings the codec to a freshly configured and started state. A codec that is not Stopped is
     * stopped and reset first, because configure is allowed only on an unconfigured codec. Ends in
     * Initialized with nothing queued.
     */
    private void configureCodec() {
        if (codec == null) {
            return;
        }

        if (state != EncoderState.Stopped) {
            codec.stop();
            codec.reset();
            state = EncoderState.Stopped;
        }

        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        state = EncoderState.Initialized;
    }

    /**
     * Release errors are only logged; muxerStarted is cleared even with no muxer, so the next
     * drain adds a fresh track.
     */
    private void releaseMuxer() {
        if (muxer != null) {
            try {
                muxer.release();
            } catch (Exception e) {
                InternalLogger.logError(TAG, "Failed to stop the muxer.", e);
            }

            muxer = null;
        }

        muxerStarted = false;
    }

    public boolean hasFrame() {
        return hasFrame;
    }

    /**
     * Waits up to 0.5 s for an input buffer and drops the frame with a warning if none frees up;
     * the earlier non-blocking drain empties ready output so input buffers can come back.
     */
    private void queueFrame(ByteBuffer frame, long timestamp) {
        if (state == EncoderState.HasData) {
            drainEncoder(0, true);
        }

        int index =  codec.dequeueInputBuffer(500_000);
        if (index < 0) {
            InternalLogger.logWarning(TAG, "Input buffer not available.");
            return;
        }

        ByteBuffer buffer = codec.getInputBuffer(index);
        buffer.clear();
        frame.rewind();

        // Converts the raw frame into the codec's color layout at the encoded frame size, writing
        // straight into the codec's input buffer.
        Integer  result = VideoUtilities.convertVideoFrameSafely(frame, width, buffer, colorFormat, source.getFrameSize().getWidth(), source.getFrameSize().getHeight(), 0, height);
        // Null (feedback off or native code not linked) and 0 both count as failure, but the
        // buffer is still queued with frameBytes, so the encoder gets whatever the buffer already
        // held.
        if (result == null || result == 0) {
            InternalLogger.logWarning(TAG, "Failed to convert frame to yuv for frame size: " + source.getFrameSize().toString());
        }

        lastTimestampUs = timestamp;
        codec.queueInputBuffer(index, 0, frameBytes, timestamp, 0);
        state = EncoderState.HasData;
    }

    /**
     * Used by flush to put a final frame on the timeline. With a 33,333 µs interval and a last
     * timestamp of 1,000,000: a request for 1,100,000 queues the last frame at 1,066,667 and at
     * 1,100,000 and returns 1,100,000; a request for 1,020,000 queues it once at 1,033,333 and
     * returns that.
     */
    private long adjustTimestamp(long timestamp) {
        long interval = source.getFrameInterval(TimeUnit.MICROSECONDS);

        if (timestamp - lastTimestampUs > interval) {
            queueFrame(lastFrame, timestamp - interval);
            queueFrame(lastFrame, timestamp);
            return timestamp;
        }

        timestamp = lastTimestampUs + interval;
        queueFrame(lastFrame, timestamp);
        return timestamp;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Only prepares the encoder. Width, height and source are set even when it returns false
     * because the state is not Stopped, and the state stays Stopped, so encodeFrame does nothing
     * until startMuxer configures the codec. Returns true only when a codec was created and an
     * accepted color format found.
     */
    public boolean start(final VideoConfig source, int width, int bufferSize, int height) {
        this.width = width;
        this.height = height;
        this.source = source;

        if (state != EncoderState.Stopped) {
            return false;
        }

        computeFrameBytes(source.getFrameSize());
        // Reuses lastFrame when its capacity already equals bufferSize.
        allocateInputBuffer(bufferSize);

        format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, source.getFrameSize().getWidth(), source.getFrameSize().getHeight());
        encoderName = null;
        // The semaphore lets this thread wait at most 8 s for the executor task. The abandoned
        // flag is read and written under its own lock, so a codec created after the timeout is
        // released instead of stored.
        final Semaphore results = new Semaphore(0);
        final boolean[] abandoned = {false};

        final ScheduledFuture runnable = JalvibexCore.getInstance().getPrimaryExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    encoderName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);

                    if (encoderName != null) {
                        MediaCodec created = MediaCodec.createByCodecName(encoderName);
                        synchronized (abandoned) {
                            if (abandoned[0]) {
                                created.release();
                            } else {
                                codec = created;
                            }
                        }
                    }
                } catch (Exception e) {
                    InternalLogger.logError(TAG, "Failed to create encoder for name " + encoderName, e);
                }

                results.release();
            }
        }, 0, TimeUnit.MILLISECONDS);

        try {
            boolean success = results.tryAcquire(8000, TimeUnit.MILLISECONDS);

            // On timeout, cancel(true) interrupts the task and the core records that video is
            // unsupported on this device; an interrupt while waiting is ignored and the checks
            // below decide.
            if (!success) {
                synchronized (abandoned) {
                    abandoned[0] = true;
                }
                runnable.cancel(true);
                InternalLogger.logWarning(TAG, "Deadlock in createByCodecName() method");

                JalvibexCore.getInstance().setNoVideoReason(NoVideoReason.UnsupportedDevice);
            }
        } catch (InterruptedException ignored) {
        }

        if (encoderName == null) {
            InternalLogger.logError(TAG, "Couldn't find encoder for format " + format, null);

            return false;
        }

        // Null, for example, when the wait timed out after a name was found or when
        // createByCodecName threw.
        if(codec == null)
            return false;

        colorFormat = selectColorFormat(codec.getCodecInfo(), MediaFormat.MIMETYPE_VIDEO_AVC);

        // The codec is released so a failed start leaves nothing open.
        if (colorFormat == 0) {
            InternalLogger.logError(TAG, "Failed to select file format for codec " + codec.getCodecInfo().getName(), null);
            codec.release();
            codec = null;
            return false;
        }

        // Written into format only now; the codec reads these keys when startMuxer configures it.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, source.getFrameRateValue());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);

        return true;
    }

    /**
     * Ends the stream through flush and releases the codec and the muxer. Returns the end
     * timestamp, one frame interval past the last queued frame. The codec is null afterwards, so
     * start must run again.
     */
    public long stop(long forTimestamp) {
        // flush queues end-of-stream and drains first, so every encoded sample reaches the muxer
        // before the muxer is released.
        long endTimestamp = flush(forTimestamp);

        if (codec != null) {
            try {
                // A stop failure is logged and release still runs.
                codec.stop();
            } catch (IllegalStateException e) {
                InternalLogger.logError(TAG, "Failed to stop the encoder.", e);
            }
            codec.release();
            codec = null;
        }

        releaseMuxer();
        state = EncoderState.Stopped;
        hasFrame = false;

        return endTimestamp;
    }

    public ByteBuffer getLastFrame() {
        return lastFrame;
    }

    /**
     * Checks on the executor whether any regular encoder accepts H.264 at this size, waiting up to
     * 8 s. stop.value is reset at entry and set on timeout so callers quit probing the rest of
     * their list. Returns whether encoderName was found.
     */
    private static boolean isSizeSupported(final Size size, Holder<Boolean> stop) {
        stop.value = false;

        encoderName = null;
        final Semaphore results = new Semaphore(0);

        final ScheduledFuture runnable = JalvibexCore.getInstance().getPrimaryExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, size.getWidth(), size.getHeight());
                    encoderName = new MediaCodecList(MediaCodecList.REGULAR_CODECS).findEncoderForFormat(format);

                } catch (Exception e) {
                    InternalLogger.logError(TAG, "Failed to find encoder for size " + String.valueOf(size), e);
                }

                results.release();
            }
        }, 0, TimeUnit.MILLISECONDS);

        try {
            boolean success = results.tryAcquire(8000, TimeUnit.MILLISECONDS);

            if (!success) {
                runnable.cancel(true);
                InternalLogger.logWarning(TAG, "Deadlock in MediaCodecList constructor");

                JalvibexCore.getInstance().setNoVideoReason(NoVideoReason.UnsupportedDevice);
                stop.value = true;
            }
        } catch (InterruptedException ignored) {
        }

        return encoderName != null;
    }

    private void allocateInputBuffer(int requiredCapacity) {
        // Allocates a new direct buffer only when none exists or its capacity differs from the
        // request; the old contents are dropped then.
        if (lastFrame == null || lastFrame.capacity() != requiredCapacity) {
            lastFrame = ByteBuffer.allocateDirect(requiredCapacity);
        }
    }

    private void computeFrameBytes(Size size) {
        // YUV 4:2:0 size: one full-resolution luma plane plus two quarter-size chroma planes, so
        // 640×480 gives 460,800 bytes.
        frameBytes = size.getWidth() * size.getHeight() * 3 / 2;
    }

    /**
     * Releases any earlier muxer first. A failure to create parent folders is only logged, and the
     * MediaMuxer constructor then decides whether the path works. configureCodec restarts the
     * codec, so each output file begins a fresh encoder session; the track is added later, when
     * drainEncoder sees the output format.
     */
    public void startMuxer(String outputPath) throws IOException {

        releaseMuxer();

        if (FileUtils2.createParentDirectory(new File(outputPath), true) != FileUtils2.CreateResult.Success) {
            InternalLogger.logError(TAG, "Failed to create folders for Media muxer: [" + outputPath + "]", null);
        }

        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        this.outputPath = outputPath;

        configureCodec();
    }

    /**
     * Ignored while Stopped. A timestamp not after the previous one becomes the previous one plus
     * 15,000 µs, so input timestamps keep increasing.
     */
    public void encodeFrame(ByteBuffer frame, long timestampMcs) {
        if (state == EncoderState.Stopped) {
            return;
        }

        if (lastTimestampUs >= timestampMcs) {
            InternalLogger.logWarning(TAG, "Previous timestamp is greater than current timestamp. mPreviousFrameTimestampMcs = " + lastTimestampUs + ". timestampMcs = " + timestampMcs);
            timestampMcs = this.lastTimestampUs + 15_000L;
        }

        boolean notEmpty = state == EncoderState.HasData;
        if (notEmpty && lastFrame != null) {

            // Gap filling uses the gop size times 1,000 as a microsecond step. Example: gop 2,000,
            // frame rate 10 (interval 100,000), last 0, new 5,000,000: the last frame is repeated
            // at 2,000,000 and 4,000,000, and the loop stops past 4,800,000, so repeats stay at
            // least two intervals before the new frame.
            long iFrameIntervalMcs = JalvibexCore.getInstance().getVideoConfig().getGopSize() * 1_000L;
            long frameIntervalMcs = (1_000_000L / source.getFrameRateValue());

            if (timestampMcs - lastTimestampUs > iFrameIntervalMcs) {
                for (long markTimeMcs = lastTimestampUs + iFrameIntervalMcs; markTimeMcs <= timestampMcs - 2 * frameIntervalMcs ; markTimeMcs += iFrameIntervalMcs) {
                    queueFrame(lastFrame, markTimeMcs);
                }
            }
        }
        // copyLastFrame runs after queueing, so the gap filling above uses the previous frame.
        queueFrame(frame, timestampMcs);
        copyLastFrame(frame);
    }

    /**
     * Ends the current run without closing the muxer. If data was queued, it adds a final frame
     * through adjustTimestamp, queues an empty end-of-stream buffer one interval later and drains
     * until end of stream; if no input buffer frees up within 5 s, it drains only the ready
     * output. codec.flush then returns the encoder to Initialized. Both branches return the
     * adjusted timestamp plus one interval, for example 1,033,333 + 33,333 = 1,066,666.
     */
    public long flush(long markTimeMcs) {
        if (state == EncoderState.HasData) {
            markTimeMcs = adjustTimestamp(markTimeMcs);

            int index = codec.dequeueInputBuffer(5_000_000);
            if (index < 0) {
                InternalLogger.logWarning(TAG, "Input buffer not available in flush() method.");
                drainEncoder(500_000, true);
            } else {
                codec.queueInputBuffer(index, 0, 0, markTimeMcs + source.getFrameInterval(TimeUnit.MICROSECONDS), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drainEncoder(500_000, false);
            }

            codec.flush();
            state = EncoderState.Initialized;

            return markTimeMcs + source.getFrameInterval(TimeUnit.MICROSECONDS);
        }

        return markTimeMcs + source.getFrameInterval(TimeUnit.MICROSECONDS);
    }

    /**
     * Repeats one frame once per second (1,000,000 µs) from the start while at least one interval
     * remains before the end. Example: 0 to 3,000,000 with a 100,000 interval queues at 0,
     * 1,000,000 and 2,000,000. The first goes through encodeFrame for the timestamp check, gap
     * fill and lastFrame copy, and later ones go straight to queueFrame. Nothing is queued when
     * the range is shorter than one interval.
     */
    public void encodeRange(ByteBuffer frame, long startTimestampMcs, long endTimestampMcs) {
        if (codec == null) {
            return;
        }

        long interval = source.getFrameInterval(TimeUnit.MICROSECONDS);

        boolean usedFirst = false;
        for (long markTimeNs = startTimestampMcs; markTimeNs <= endTimestampMcs - interval; markTimeNs += 1_000_000) {
            if (!usedFirst) {
                encodeFrame(frame, markTimeNs);
                usedFirst = true;
            } else {
                queueFrame(frame, markTimeNs);
            }
        }
    }

    /**
     * Skipped when frame is lastFrame itself. put copies everything up to frame's limit, so
     * lastFrame's capacity, set by start's bufferSize, must be at least that or
     * BufferOverflowException is thrown.
     */
    private void copyLastFrame(ByteBuffer frame) {
        if (frame != lastFrame) {
            frame.rewind();
            lastFrame.rewind();
            lastFrame.put(frame);
            hasFrame = true;
        }
    }

    /**
     * Moves encoded output into the muxer until end of stream or, with stopWhenEmpty, until no
     * output is ready within the timeout. The first output format change adds the video track and
     * starts the muxer, which MediaMuxer requires before any sample is written.
     */
    private void drainEncoder(long timeout, boolean stopWhenEmpty) {
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        boolean done = false;
        while (!done) {
            int index = codec.dequeueOutputBuffer(bufferInfo, timeout);

            final boolean endOfStream = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                done = stopWhenEmpty;
            } else if  (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                final MediaFormat format = codec.getOutputFormat();
                if (muxerStarted) {
                    InternalLogger.logWarning(TAG, "Encoder output format has changed second time to " + format);
                } else {
                    videoTrackIndex = muxer.addTrack(format);
                    muxer.start();
                    muxerStarted = true;
                }
            } else if (index < 0) {
                InternalLogger.logWarning(TAG, "Got unexpected outputBufferIndex " + index);
            } else {
                final boolean isConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;

                final ByteBuffer buffer = codec.getOutputBuffer(index);

                if (buffer == null) {
                    InternalLogger.logWarning(TAG, "Encoder output buffer with index " + index + " was null.");
                } else {
                    // Codec config buffers are skipped because the muxer takes that data from the
                    // track format; empty buffers are skipped too.
                    final boolean writeData = !isConfig && bufferInfo.size > 0;
                    if (writeData) {
                        if (!muxerStarted) {
                            InternalLogger.logWarning(TAG, "Got data, before media muxer is configured");
                        } else {
                            // Position and limit narrow the buffer to the valid bytes the codec
                            // reported.
                            buffer.position(bufferInfo.offset);
                            buffer.limit(bufferInfo.offset + bufferInfo.size);
                            muxer.writeSampleData(videoTrackIndex, buffer, bufferInfo);
                        }
                    }
                }

                // Every dequeued buffer goes back to the codec whether written or not; otherwise
                // the codec runs out of output buffers.
                codec.releaseOutputBuffer(index, false);
            }

            done |= endOfStream;
        }
    }

    /**
     * Keeps the input order. Below API 21 nothing is probed and the result is empty; after a probe
     * timeout it returns the sizes found so far.
     */
    public static List<Size> filterSupportedSizes(List<Size> sizes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new ArrayList<Size>();
        }

        List<Size> result = new ArrayList<>();
        Holder<Boolean> stop = new Holder<>();
        for(Size size : sizes) {
            if (isSizeSupported(size, stop)) {
                result.add(size);
            }

            if (stop.value) {
                break;
            }
        }

        return result;
    }

    /**
     * Scans from the end and returns the first supported size it meets, which is the last
     * supported one in list order; returns null below API 21, when none fit, or after a timeout.
     */
    public static Size findSupportedSize(List<Size> sizes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        Holder<Boolean> stop = new Holder<>();
        for(int i = sizes.size() - 1; i >= 0; i--) {
            if(isSizeSupported(sizes.get(i), stop)) {
                return sizes.get(i);
            }

            if (stop.value) {
                break;
            }
        }

        return null;
    }

    /**
     * Returns the first listed color format that isSupportedColorFormat accepts. For the codec
     * named in the check, planar YUV 4:2:0 is kept only as a fallback while the scan looks for
     * another accepted format: from [Planar, SemiPlanar] it picks SemiPlanar, where another codec
     * picks Planar. Returns 0 when nothing matches.
     */
    private static int selectColorFormat(final MediaCodecInfo codecInfo, final String mimeType) {

        int result = 0;
        final MediaCodecInfo.CodecCapabilities caps = codecInfo.getCapabilitiesForType(mimeType);
        for (int i = 0; i < caps.colorFormats.length; i++) {
            final int colorFormat = caps.colorFormats[i];
            if (isSupportedColorFormat(colorFormat)) {
                if (!codecInfo.getName().equals("OMX.SEC.AVC.Encoder") || colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    result = colorFormat;
                    break;
                }

                result = colorFormat;
            }
        }

        return result;
    }

    /**
     * Accepts exactly five YUV 4:2:0 layouts: planar, packed planar, semi-planar, packed
     * semi-planar, and the vendor-specific packed semi-planar constant.
     */
    private static boolean isSupportedColorFormat(final int colorFormat) {
        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar) {
            return true;
        }

        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar ||
                colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) {
            return true;
        }

        if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar) {
            return true;
        }

        return false;
    }
}
