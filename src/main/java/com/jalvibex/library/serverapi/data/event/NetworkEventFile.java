/*
 * Wraps a versioned list of NetworkEvent objects and converts it to and from one JSON document
 * with "version" and "events" keys, passing each element to NetworkEvent's own JSON methods.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkEventFile implements JsonConvertible {
    private static final String sLogTag = "NetworkEventFile";

    public List<NetworkEvent> events;
    public int version;

    /**
     * Null or malformed input, a non-array "events" value (the cast throws) or an element that is
     * not a JSON object makes the whole result null. Elements that NetworkEvent rejects are
     * skipped instead, so the list can be shorter than the array.
     */
    public static NetworkEventFile fromJsonString(String jsonString)
    {
        if (jsonString == null) return null;

        NetworkEventFile result = null;
        try {
            JSONObject jObject = new JSONObject(jsonString);

            result = new NetworkEventFile();
            if (jObject.has("version")) {
                result.version = jObject.getInt("version");
            }

            // Without an "events" key the list stays null, not empty, and a missing "version"
            // leaves 0.
            if (jObject.has("events")) {
                JSONArray jsonEvents = (JSONArray)jObject.get("events");
                result.events = new ArrayList<>(jsonEvents.length());
                for(int i = 0; i < jsonEvents.length(); ++i) {
                    NetworkEvent e = NetworkEvent.fromJsonObject(jsonEvents.getJSONObject(i));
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
            jObject.putOpt("version", version);

            // A null list writes no "events" key and reads back as null, while an empty list
            // writes [] and reads back as an empty list.
            if (events != null) {
                JSONArray jsonEvents = new JSONArray();
                for (NetworkEvent e : events) {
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
