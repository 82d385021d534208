/*
 * Describes one recorded video segment by its start timestamp, optional duration, whether it has
 * video, its EncodingMode and the disk memory level at the time. It converts to and from JSON
 * under PascalCase keys.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.EncodingMode;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class VideoInfoItem implements JsonConvertible {

    private static final String sLogTag = "VideoInfoItem";

    public long TimestampMs;
    /**
     * Boxed, so an unset duration is null; the four-argument constructor leaves it null, and
     * toJsonObject then omits the key.
     */
    public Long DurationMs;
    public boolean HasVideo;
    public EncodingMode Orientation;

    public DiskMemoryLevel diskMemoryLevel;

    public VideoInfoItem() {
    }

    public VideoInfoItem(long offsetMilliseconds, boolean hasVideo, EncodingMode orientation, DiskMemoryLevel level) {
        this.TimestampMs = offsetMilliseconds;
        this.HasVideo = hasVideo;
        this.Orientation = orientation;
        this.diskMemoryLevel = level;
    }

    /**
     * Absent keys keep their defaults: TimestampMs 0, HasVideo false and the rest null. An unknown
     * enum name is logged and skipped, while any other error returns null.
     */
    public static VideoInfoItem fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            VideoInfoItem result = new VideoInfoItem();
            if (jsonObject.has("TimestampMs")) {
                result.TimestampMs = jsonObject.getLong("TimestampMs");
            }

            if (jsonObject.has("DurationMs")) {
                result.DurationMs = jsonObject.getLong("DurationMs");
            }

            if (jsonObject.has("HasVideo")) {
                result.HasVideo = jsonObject.getBoolean("HasVideo");
            }

            if (jsonObject.has("Orientation")) {
                try {
                    result.Orientation = EncodingMode.valueOf(jsonObject.getString("Orientation"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse Orientation field for: " + jsonObject.toString(), ex);
                }
            }

            if (jsonObject.has("DiskMemoryLevel")) {
                try {
                    result.diskMemoryLevel = DiskMemoryLevel.valueOf(jsonObject.getString("DiskMemoryLevel"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse DiskMemoryLevel field for: " + jsonObject.toString(), ex);
                }
            }

            return result;
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), ex);
            return null;
        }
    }

    /**
     * Requires DurationMs to be set, since unboxing null throws NullPointerException. For example,
     * TimestampMs 1000 and DurationMs 500 give 1500.
     */
    public long getEndTimestamp() {
        return this.TimestampMs + this.DurationMs;
    }

    /**
     * Keeps the start and stores the difference. For example, TimestampMs 1000 and a new end of
     * 2000 set DurationMs to 1000, and an end before the start gives a negative duration.
     */
    public void setEndTimestamp(long newEndOffset) {
        this.DurationMs = newEndOffset - this.TimestampMs;
    }

    /**
     * Enums are written by name() to match valueOf in fromJsonObject, and the disk level uses the
     * key DiskMemoryLevel. A failure partway is logged, and the keys written so far are returned.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.put("TimestampMs", TimestampMs);
            result.putOpt("DurationMs", DurationMs);
            result.put("HasVideo", HasVideo);
            if (this.Orientation != null) {
                result.put("Orientation", Orientation.name());
            }
            if (this.diskMemoryLevel != null) {
                result.put("DiskMemoryLevel", this.diskMemoryLevel.name());
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return result;
    }

}
