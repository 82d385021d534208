/*
 * Abstract base for timestamped events that owns the timestamp and the JSON hooks the subclasses
 * extend. toJsonObject creates the object and calls the overridable fillJsonObject, and each
 * subclass override calls super first, so the timestamp goes in before the subclass keys. Parsing
 * runs the same way through the static fillFromJson helpers, which subclasses call before they
 * read their own keys.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class Event implements JsonConvertible, Serializable {
    private static final String sLogTag = Event.class.getSimpleName();

    /**
     * milliseconds since January 1, 1970
     */
    public long timestamp;

    protected Event(Event other) {
        this.timestamp = other.timestamp;
    }

    public Event(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stamps the current wall-clock time, so an event that a subclass builds with its no-arg
     * constructor and then parses keeps that parse time when the JSON has no "timestamp" key.
     */
    public Event() {
        this(java.lang.System.currentTimeMillis());
    }

    public static void fillFromJson(JSONObject jsonObj, Event event) {
        try {
            if (jsonObj.has("timestamp")) {
                event.timestamp = jsonObj.getLong("timestamp");
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof lets events of different subclasses compare equal here, so subclasses narrow
        // the check in their own equals.
        if (!(o instanceof Event)) {
            return false;
        }

        Event event = (Event)o;

        return this.timestamp == event.timestamp;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half; for
        // 0x100000002 this gives 0x100000003, which the cast turns into 3.
        int result = (int) (this.timestamp ^ (this.timestamp >>> 32));
        return result;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        this.fillJsonObject(jsonObj);

        return jsonObj;
    }

    @Override
    public String toString() {
        return "Event{" +
                "timestamp=" + timestamp +
                '}';
    }

    public void fillJsonObject(JSONObject jsonObj) {
        try {
            jsonObj.put("timestamp", this.timestamp);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
    }
}
