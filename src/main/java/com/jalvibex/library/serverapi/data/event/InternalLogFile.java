/*
 * Reads and writes a versioned JSON document that holds a list of InternalLogEvent entries under
 * the key "logs". fromJsonString parses the string, reads version, and builds each entry with
 * InternalLogEvent.fromJsonObject. toJsonObject writes the same shape back from the fields.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InternalLogFile implements JsonConvertible {
    private static final String sLogTag = InternalLogFile.class.getSimpleName();

    // members
    public int version;
    public List<InternalLogEvent> logs;

    public static InternalLogFile fromJsonString(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            InternalLogFile internalLogFile = new InternalLogFile();

            if (jsonObj.has("version")) {
                internalLogFile.version = jsonObj.getInt("version");
            }

            if (jsonObj.has("logs")) {
                // The cast throws if "logs" is not an array, and getJSONObject below throws on an
                // element that is not an object; either one ends the whole parse with null.
                JSONArray logsJsonArray = (JSONArray) jsonObj.get("logs");

                internalLogFile.logs = new ArrayList<InternalLogEvent>(logsJsonArray.length());
                for (int i = 0; i < logsJsonArray.length(); ++i) {
                    JSONObject obj = logsJsonArray.getJSONObject(i);

                    InternalLogEvent log = InternalLogEvent.fromJsonObject(obj);
                    // Entries that fail on bundle_id come back null and are dropped, so the list
                    // can be shorter than the array.
                    if (null != log) {
                        internalLogFile.logs.add(log);
                    }
                }
            }

            return internalLogFile;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonStr, e);
        }

        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();

        try {
            // version is always written, including 0, so the output keeps the key even when it was
            // missing when parsed.
            jsonObj.put("version", this.version);

            if (null != this.logs) {
                JSONArray logsJsonArray = new JSONArray();
                for (InternalLogEvent l : this.logs) {
                    // If an element is null, this call throws; the catch leaves the object with
                    // version but without the logs key.
                    logsJsonArray.put(l.toJsonObject());
                }

                jsonObj.put("logs", logsJsonArray);
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return jsonObj;
    }
}
