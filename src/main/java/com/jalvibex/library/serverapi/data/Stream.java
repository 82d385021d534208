/*
 * Holds one stream entry as a set of public fields and converts it to and from an org.json object.
 * fromJsonObject copies each key that is present and hands the three nested objects to the parsers
 * of their own classes. toJsonObject writes only the values that are non-null, so a parsed object
 * serializes back to the same set of keys. The nested Type enum maps each constant to the string
 * used in the JSON.
 */
package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class Stream implements JsonConvertible {
    private static final String sLogTag = Stream.class.getSimpleName();

    /**
     * Each constant carries its JSON string, and toString returns that string instead of the
     * constant name; for example, InternalLog gives "internal.log" and CustomAttachment gives
     * "attachment".
     */
    public static enum Type {
        Video("video"),
        Touch("touch"),
        Events("events"),
        Traces("traces"),
        Log("log"),
        InternalLog("internal.log"),
        Crash("crash"),
        Network("network"),
        Screenshot("screenshot"),
        CustomAttachment("attachment"),
        ViewTree("viewtree"),
        ;

        private String mStringValue;

        Type(String stringValue) {
            mStringValue = stringValue;
        }

        @Override
        public String toString() {
            return mStringValue;
        }
    }

    // members
    public String name;
    /**
     * Kept as a plain string, so any value read from JSON is accepted, including values that no
     * Type constant produces.
     */
    public String type;
    public String filename;

    public VideoAttrs video_attrs;
    public LogAttrs log_attrs;
    /**
     * Read from and written to the JSON key "attrs", unlike the other two nested objects, whose
     * keys match their field names.
     */
    public ScreenshotAttrs attrs;

    public Stream() {
    }

    public static Stream fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        try {
            Stream stream = new Stream();

            if (jsonObj.has("name")) {
                stream.name = jsonObj.getString("name");
            }

            if (jsonObj.has("type")) {
                stream.type = jsonObj.getString("type");
            }

            if (jsonObj.has("filename")) {
                stream.filename = jsonObj.getString("filename");
            }

            // getJSONObject throws when the value is not an object, which ends the whole parse
            // with null; a VideoAttrs that fails inside its own parser instead comes back null and
            // only this field stays null.
            if (jsonObj.has("video_attrs")) {
                stream.video_attrs = VideoAttrs.fromJsonObject(jsonObj.getJSONObject("video_attrs"));
            }

            if (jsonObj.has("log_attrs")) {
                stream.log_attrs = LogAttrs.fromJsonObject(jsonObj.getJSONObject("log_attrs"));
            }

            if (jsonObj.has("attrs")) {
                stream.attrs = ScreenshotAttrs.fromJsonObject(jsonObj.getJSONObject("attrs"));
            }

            return stream;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }

        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            // putOpt skips null values, so an unset string produces no key at all rather than a
            // JSON null.
            jsonObj.putOpt("name", this.name);
            jsonObj.putOpt("type", this.type);
            jsonObj.putOpt("filename", this.filename);
            if (this.video_attrs != null) {
                jsonObj.put("video_attrs", this.video_attrs.toJsonObject());
            }
            if (this.log_attrs != null) {
                jsonObj.put("log_attrs", this.log_attrs.toJsonObject());
            }
            if (this.attrs != null) {
                jsonObj.put("attrs", this.attrs.toJsonObject());
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return jsonObj;
    }
}
