/*
 * One timestamped value in a Trace, where the value can be any JSON-compatible object. On output,
 * a string that looks like a JSON object is embedded as a nested object instead of a quoted
 * string. After a round trip such a value therefore comes back as a JSONObject rather than a
 * String.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceEvent extends Event implements Serializable {

    private static final String sLogTag = TraceEvent.class.getSimpleName();

    /**
     * Holds whatever the JSON getter returned when parsed, for example a String, Number, Boolean
     * or JSONObject.
     */
    public Object value;

    public String valueForListener;

    public static TraceEvent fromJsonObject(JSONObject jObject)
    {
        if (jObject == null) return null;

        TraceEvent result = null;
        try {
            result = new TraceEvent();
            fillFromJson(jObject, result);

            if (jObject.has("value")) {
                result.value = jObject.get("value");
            }

            if (jObject.has("valueForListener")) {
                result.valueForListener = jObject.getString("valueForListener");
            }

        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jObject.toString(), ex);
            return null;
        }

        return result;
    }

    // A string value that looks like a JSON object is written as a nested object.
    private JSONObject getValueJsonObject() {
        // Only String values are considered, and only when the first and last characters are
        // braces. "{\"a\":1}" becomes an object, " {\"a\":1}" with a leading space stays a string,
        // and braces that fail to parse are logged and left as a string.
        if (value instanceof String) {
            String stringValue = (String)value;

            if (stringValue.startsWith("{") && stringValue.endsWith("}")) {
                try {
                    return new JSONObject(stringValue);
                } catch (JSONException ex) {
                    InternalLogger.logError(sLogTag, "Failed to parse TraceEvent value: " + stringValue, ex);
                }
            }
        }

        return null;
    }

    @Override
    public void fillJsonObject(JSONObject jObject) {
        super.fillJsonObject(jObject);

        try {
            JSONObject json = getValueJsonObject();
            if (json != null) {
                // putOpt writes no key when value is null.
                jObject.putOpt("value", json);
            } else {
                jObject.putOpt("value", value);
            }

            jObject.putOpt("valueForListener", valueForListener);
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }
    }

    @Override
    public String toString() {
        return "TraceEvent{" +
                "value=" + value +
                "} " + super.toString();
    }

    public TraceEvent() {
        super();
    }

    public TraceEvent(long timestamp) {
        super(timestamp);
    }

    public TraceEvent withValue(Object value) {
        this.value = value;

        return this;
    }
}
