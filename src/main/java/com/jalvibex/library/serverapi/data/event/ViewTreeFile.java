/*
 * Holds a versioned list of ViewTreeEvent snapshots and converts it to and from a JSON document
 * with "version" and "events" keys.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewTreeFile implements JsonConvertible {
    private static final String sLogTag = "ViewTreeFile";

    public List<ViewTreeEvent> events;
    public int version;

    public static ViewTreeFile fromJsonString(String jsonString)
    {
        if (jsonString == null) return null;

        ViewTreeFile result = null;
        try {
            JSONObject jObject = new JSONObject(jsonString);

            result = new ViewTreeFile();
            if (jObject.has("version")) {
                result.version = jObject.getInt("version");
            }

            // Exceptions from ViewTreeEvent.fromJsonObject are not caught per element, so one bad
            // entry, like a non-array "events" value or a non-object element, makes the whole file
            // null. Without "events" the list stays null.
            if (jObject.has("events")) {
                JSONArray jsonEvents = (JSONArray)jObject.get("events");
                result.events = new ArrayList<ViewTreeEvent>(jsonEvents.length());
                for(int i = 0; i < jsonEvents.length(); ++i) {
                    ViewTreeEvent e = ViewTreeEvent.fromJsonObject(jsonEvents.getJSONObject(i));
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

            // A null list writes no "events" key, while an empty list writes [].
            if (events != null) {
                JSONArray jsonEvents = new JSONArray();
                for (ViewTreeEvent e : events) {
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
