/*
 * Holds a named event with a map of parameters on top of the inherited timestamp. fromJsonObject
 * fills the timestamp through Event.fillFromJson, then reads name and params, turning the params
 * object into a HashMap with JsonConverter. fillJsonObject mirrors this by adding name and params
 * after the timestamp. equals and hashCode both cover timestamp, name and params.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.util.InternalLogger;

import java.util.HashMap;

import org.json.JSONObject;

public class GeneralEvent extends Event {
    private static final String sLogTag = GeneralEvent.class.getSimpleName();

    // members
    public String name;
    public HashMap<String,Object> params;

    /**
     * Calls Event() implicitly, so the timestamp starts as the current time.
     */
    public GeneralEvent() {
    }

    public GeneralEvent(long timestamp) {
        super(timestamp);
    }

    public static GeneralEvent fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        try {
            GeneralEvent event = new GeneralEvent();

            // Errors in this call are logged inside it and do not reach the catch below, so a bad
            // timestamp leaves the constructor's current time in place.
            Event.fillFromJson(jsonObj, event);

            if (jsonObj.has("name")) {
                event.name = jsonObj.getString("name");
            }

            if (jsonObj.has("params")) {
                event.params = JsonConverter.toMap(jsonObj.getJSONObject("params"));
            }

            return event;
        } catch (Exception e) {
            // A failure while reading name or params returns null, and GeneralEventFile drops such
            // entries.
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }

        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GeneralEvent)) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        GeneralEvent that = (GeneralEvent) o;

        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return params != null ? params.equals(that.params) : that.params == null;
    }

    @Override
    public void fillJsonObject(JSONObject jsonObj) {
        super.fillJsonObject(jsonObj);

        try {
            jsonObj.putOpt("name", this.name);
            if (this.params != null) {
                jsonObj.put("params", JsonConverter.toJson(this.params));
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Multiplies by 31 before adding each field, so that equal values sitting in different
        // fields give different hashes; a null field counts as 0.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        return result;
    }

    //region Builder
    public GeneralEvent withName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show up in this event and in
     * its hash.
     */
    public GeneralEvent withParams(HashMap<String,Object> params) {
        this.params = params;
        return this;
    }
    //endregion
}
