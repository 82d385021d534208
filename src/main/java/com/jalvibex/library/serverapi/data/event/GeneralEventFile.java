/*
 * Reads and writes a versioned JSON document that holds a list of GeneralEvent objects.
 * fromJsonString parses the string, reads version and the events array, and builds each entry with
 * GeneralEvent.fromJsonObject. toJsonObject rebuilds the same shape from the fields.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeneralEventFile implements JsonConvertible {
    private static final String sLogTag = GeneralEventFile.class.getSimpleName();

    // members
    public int version;
    public List<GeneralEvent> events;

    public static GeneralEventFile fromJsonString(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            GeneralEventFile generalEvents = new GeneralEventFile();

            if (jsonObj.has("version")) {
                generalEvents.version = jsonObj.getInt("version");
            }

            if (jsonObj.has("events")) {
                // The cast throws if "events" is not an array, and getJSONObject below throws on
                // an element that is not an object; either one ends the whole parse with null.
                JSONArray eventsJsonArray = (JSONArray)jsonObj.get("events");

                generalEvents.events = new ArrayList<GeneralEvent>(eventsJsonArray.length());
                for (int i = 0; i < eventsJsonArray.length(); ++i) {
                    JSONObject obj = eventsJsonArray.getJSONObject(i);

                    GeneralEvent e = GeneralEvent.fromJsonObject(obj);
                    // Entries that GeneralEvent.fromJsonObject returns as null are dropped, so the
                    // list can be shorter than the array and the indices then no longer line up.
                    if (null != e) {
                        generalEvents.events.add(e);
                    }
                }
            }

            return generalEvents;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonStr, e);
        }

        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            // version is an int that is boxed to a non-null value, so putOpt always writes it,
            // including 0.
            jsonObj.putOpt("version", this.version);

            if (null != this.events) {
                JSONArray eventsJsonArray = new JSONArray();
                for (GeneralEvent e : this.events) {
                    // If an element is null, this call throws; the catch leaves the object with
                    // version but without the events key.
                    eventsJsonArray.put(e.toJsonObject());
                }

                jsonObj.put("events", eventsJsonArray);
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return jsonObj;
    }
}
