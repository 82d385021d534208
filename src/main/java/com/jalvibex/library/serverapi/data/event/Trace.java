/*
 * Groups a named, typed series of TraceEvent values and converts it to and from JSON under the
 * "name", "type" and "events" keys. It is not an Event, so it carries no timestamp of its own.
 * withName and withType set a field and return the same instance, so calls can be chained.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trace implements JsonConvertible, Serializable {

    /**
     * Value kinds with lower-case string forms; the type field itself is a free String.
     */
    public enum Type
    {
        String("string"),
        Number("number"),
        Bool("bool");

        /**
         * Spelled java.lang.String because, inside this enum, the constant named String shadows
         * the class name.
         */
        private java.lang.String mStringValue;

        Type(java.lang.String stringValue)
        {
            mStringValue = stringValue;
        }

        @Override
        public java.lang.String toString()
        {
            return mStringValue;
        }
    }

    private static final String sLogTag = Trace.class.getSimpleName();

    public String name;
    public String type;
    public List<TraceEvent> events;

    public static Trace fromJsonObject(JSONObject rootObject)
    {
        if (rootObject == null) return null;

        Trace result = null;
        try {
            // Absent keys stay null, so a trace without "events" has a null list rather than an
            // empty one. Elements that TraceEvent rejects are dropped, while a non-object element
            // or a non-array "events" value makes the whole trace null.
            result = new Trace();

            if (rootObject.has("name")) {
                result.name = rootObject.getString("name");
            }

            if (rootObject.has("type")) {
                result.type = rootObject.getString("type");
            }

            if (rootObject.has("events"))
            {
                JSONArray jsonEvents = (JSONArray)rootObject.get("events");
                result.events = new ArrayList<TraceEvent>(jsonEvents.length());
                for(int i = 0; i < jsonEvents.length(); ++i) {
                    TraceEvent e = TraceEvent.fromJsonObject(jsonEvents.getJSONObject(i));
                    if (e != null) {
                        result.events.add(e);
                    }
                }
            }
        } catch (Exception ex) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + rootObject.toString(), ex);
            return null;
        }

        return result;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jObject = new JSONObject();
        try {
            jObject.putOpt("name", name);
            jObject.putOpt("type", type);

            // A null list writes no "events" key and reads back as a null list.
            if (events != null)
            {
                JSONArray jsonEvents = new JSONArray();
                for (TraceEvent e : events) {
                    jsonEvents.put(e.toJsonObject());
                }
                jObject.put("events", jsonEvents);
            }
        }
        catch (Exception ex)
        {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return jObject;
    }

    public Trace withName(String name) {
        this.name = name;

        return this;
    }

    public Trace withType(String type) {
        this.type = type;

        return this;
    }
}
