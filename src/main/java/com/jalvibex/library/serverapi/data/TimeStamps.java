/*
 * Holds a start and end pair of long values and converts the pair to and from an org.json object.
 */
package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

public class TimeStamps implements JsonConvertible {
    private static final String sLogTag = TimeStamps.class.getSimpleName();

    // members
    public long start;
    /**
     * Both fields default to 0, so after parsing, a missing key cannot be told apart from an
     * explicit 0.
     */
    public long end;

    public TimeStamps() {
    }

    public static TimeStamps fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }

        try {
            TimeStamps timeStamps = new TimeStamps();

            if (jsonObj.has("start")) {
                timeStamps.start = jsonObj.getLong("start");
            }

            if (jsonObj.has("end")) {
                timeStamps.end = jsonObj.getLong("end");
            }

            return timeStamps;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj.toString(), e);
        }

        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Both values are written even when they are 0, so the output always has both keys.
            jsonObj.put("start", this.start);
            jsonObj.put("end", this.end);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return jsonObj;
    }
}
