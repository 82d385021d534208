/*
 * Marks the start or end of a span of skipped frames as a timestamped Event, serializing its type
 * by name on top of the base event fields.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class SkipFrameEvent extends Event {

    private static final String sLogTag = SkipFrameEvent.class.getSimpleName();

    public enum Type {
        Start,
        End
    }

    public Type type;
    /**
     * Transient and never written by fillJsonObject, so it resets to false after Java
     * deserialization or a fromJsonObject round trip.
     */
    transient public boolean isSynthetic;

    public SkipFrameEvent() {
        super();
    }

    public SkipFrameEvent(long timeStamp, Type type) {
        super(timeStamp);
        this.type = type;
    }

    /**
     * Base fields are filled by Event.fillFromJson first. An unknown type name is logged and
     * leaves type null while the event is still returned, but any other failure returns null.
     */
    public static SkipFrameEvent fromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        try {
            SkipFrameEvent result = new SkipFrameEvent();
            Event.fillFromJson(jsonObject, result);

            if (jsonObject.has("type")) {
                try {
                    result.type = Type.valueOf(jsonObject.getString("type"));
                } catch (IllegalArgumentException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), ex);
                }
            }

            return result;
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObject.toString(), ex);
            return null;
        }
    }

    @Override
    public void fillJsonObject(JSONObject jsonObject) {
        super.fillJsonObject(jsonObject);
        try {
            if (this.type != null) {
                jsonObject.putOpt("type", this.type.name());
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }
    }

    /**
     * Sets the flag on this same instance and returns it, for chaining after construction.
     */
    public SkipFrameEvent withIsSynthetic(boolean isSynthetic) {
        this.isSynthetic = isSynthetic;
        return this;
    }

}
