/*
 * Holds the format, codec, size, padding and frame rate values that Stream stores under
 * video_attrs, and converts them to and from an org.json object. fromJsonObject copies whichever
 * keys are present and leaves the rest at null or 0.
 */
package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class VideoAttrs implements JsonConvertible {
    private static final String sLogTag = VideoAttrs.class.getSimpleName();

    // members
    public String format;
    public String codec;
    public int width;
    public int height;
    public int vpadding;
    public int hpadding;
    public int frame_rate;

    public VideoAttrs() {
    }

    public static VideoAttrs fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        try {
            VideoAttrs videoAttrs = new VideoAttrs();

            if (jsonObj.has("format")) {
                videoAttrs.format = jsonObj.getString("format");
            }

            if (jsonObj.has("codec")) {
                videoAttrs.codec = jsonObj.getString("codec");
            }

            // Each int is read with getInt, so a value that is not numeric throws; the catch below
            // then logs the error and the whole object parses as null rather than partly filled.
            if (jsonObj.has("width")) {
                videoAttrs.width = jsonObj.getInt("width");
            }

            if (jsonObj.has("height")) {
                videoAttrs.height = jsonObj.getInt("height");
            }

            if (jsonObj.has("vpadding")) {
                videoAttrs.vpadding = jsonObj.getInt("vpadding");
            }

            if (jsonObj.has("hpadding")) {
                videoAttrs.hpadding = jsonObj.getInt("hpadding");
            }

            if (jsonObj.has("frame_rate")) {
                videoAttrs.frame_rate = jsonObj.getInt("frame_rate");
            }

            // Only reached if every present key parsed, so a caller gets either a complete result
            // or null.
            return videoAttrs;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }

        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Null strings are skipped, but the five int fields are always written, so a value
            // that was missing when parsed comes back out as an explicit 0.
            jsonObj.putOpt("format", this.format);
            jsonObj.putOpt("codec", this.codec);
            jsonObj.put("width", this.width);
            jsonObj.put("height", this.height);
            jsonObj.put("vpadding", this.vpadding);
            jsonObj.put("hpadding", this.hpadding);
            jsonObj.put("frame_rate", this.frame_rate);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return jsonObj;
    }
}
