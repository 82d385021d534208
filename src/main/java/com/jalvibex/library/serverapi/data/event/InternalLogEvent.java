/*
 * Extends LogEvent with a bundle_id string, which is read and written as one more key after the
 * timestamp, message and level. fromJson parses a raw string and delegates to fromJsonObject. The
 * copy constructor chains through LogEvent and Event, so all four fields are copied.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * equals and hashCode come from LogEvent, so bundle_id takes no part in them; LogEvent's getClass
 * check still keeps an InternalLogEvent from equaling a plain LogEvent.
 */
public class InternalLogEvent extends LogEvent {
    private static final String sLogTag = InternalLogEvent.class.getSimpleName();

    // members
    public String bundle_id;

    public InternalLogEvent() {
    }

    public InternalLogEvent(long timestamp) {
        super(timestamp);
    }

    public InternalLogEvent(InternalLogEvent other) {
        super(other);
        this.bundle_id = other.bundle_id;
    }

    public InternalLogEvent withBundleId(String val) {
        bundle_id = val;
        return this;
    }

    public static InternalLogEvent fromJson(String jsonStr) {
        try {
            // new JSONObject throws on malformed text; the error is logged and null is returned.
            return fromJsonObject(new JSONObject(jsonStr));
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonStr, e);
        }
        return null;
    }

    public static InternalLogEvent fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        try {
            InternalLogEvent event = new InternalLogEvent();

            // Errors in this step are logged inside LogEvent.fillFromJson, so a bad message or
            // level still yields an event; only a bad bundle_id makes this method return null.
            LogEvent.fillFromJson(jsonObj, event);

            if (jsonObj.has("bundle_id")) {
                event.bundle_id = jsonObj.getString("bundle_id");
            }

            return event;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }

        return null;
    }

    @Override
    public void fillJsonObject(JSONObject jsonObj) {
        super.fillJsonObject(jsonObj);

        try {
            jsonObj.putOpt("bundle_id", this.bundle_id);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
    }
}
