/*
 * Holds a versioned list of TouchEvent samples and converts it to and from a JSON document with
 * "version" and "events" keys, passing each element to TouchEvent.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TouchFile implements JsonConvertible {
    private static final String sLogTag = "TouchFile";

    public List<TouchEvent> events;
    public int version;

    /**
     * Null or malformed input, a non-array "events" value or a non-object element yields null for
     * the whole file. Elements that TouchEvent rejects are dropped, so events may be shorter than
     * the JSON array.
     */
    public static TouchFile fromJsonString(String jsonString)
    {
        if (jsonString == null) return null;

        TouchFile result = null;
        try {
            JSONObject jObject = new JSONObject(jsonString);

            result = new TouchFile();
            if (jObject.has("version")) {
                result.version = jObject.getInt("version");
            }

            // A missing "events" key leaves the list null, and a missing "version" leaves 0.
            if (jObject.has("events")) {
                JSONArray jsonEvents = (JSONArray)jObject.get("events");
                result.events = new ArrayList<TouchEvent>(jsonEvents.length());
                for(int i = 0; i < jsonEvents.length(); ++i) {
                    TouchEvent e = TouchEvent.fromJsonObject(jsonEvents.getJSONObject(i));
                    if (e != null) {
                        result.events.add(e);
                    }
                }
            }

        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, ex);
            return null;
        }

        return result;
    }

    @Override
    public JSONObject toJsonObject()
    {
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("version", version);

            // A null list writes no "events" key, while an empty one writes [].
            if (events != null) {
                JSONArray jsonEvents = new JSONArray();
                for (TouchEvent e : events) {
                    jsonEvents.put(e.toJsonObject());
                }
                jObject.put("events", jsonEvents);
            }

        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return jObject;
    }
}
