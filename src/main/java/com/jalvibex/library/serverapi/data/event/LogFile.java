/*
 * Reads and writes a versioned JSON document that holds a list of LogEvent entries under the key
 * "logs". fromJsonString parses the string, reads version, and builds each entry with
 * LogEvent.fromJsonObject. toJsonObject writes the same shape back from the fields.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogFile implements JsonConvertible {
    private static final String sLogTag = LogFile.class.getSimpleName();

    // members
    public int version;
    public List<LogEvent> logs;

    public static LogFile fromJsonString(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            LogFile logFile = new LogFile();

            if (jsonObj.has("version")) {
                logFile.version = jsonObj.getInt("version");
            }

            if (jsonObj.has("logs")) {
                // The cast throws if "logs" is not an array, and getJSONObject below throws on an
                // element that is not an object; either one ends the whole parse with null.
                JSONArray logsJsonArray = (JSONArray) jsonObj.get("logs");

                logFile.logs = new ArrayList<LogEvent>(logsJsonArray.length());
                for (int i = 0; i < logsJsonArray.length(); ++i) {
                    JSONObject obj = logsJsonArray.getJSONObject(i);

                    LogEvent log = LogEvent.fromJsonObject(obj);
                    // LogEvent.fromJsonObject returns null only for a null object, and
                    // getJSONObject either returns an object or throws, so every element that
                    // reaches here is added.
                    if (null != log) {
                        logFile.logs.add(log);
                    }
                }
            }

            return logFile;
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

            if (null != this.logs) {
                JSONArray logsJsonArray = new JSONArray();
                for (LogEvent l : this.logs) {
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
