/*
 * Holds a versioned array of Trace objects and converts it to and from a JSON document with
 * "version" and "traces" keys.
 */
package com.jalvibex.library.serverapi.data.event;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class TraceFile implements JsonConvertible {
    private static final String sLogTag = "TraceFile";

    public Trace[] traces;
    public int version;

    public static TraceFile fromJsonString(String jsonString)
    {
        if (jsonString == null) return null;

        TraceFile result = null;
        try {
            JSONObject jObject = new JSONObject(jsonString);

            result = new TraceFile();
            if (jObject.has("version")) {
                result.version = jObject.getInt("version");
            }

            if (jObject.has("traces"))
            {
                JSONArray jsonEvents = (JSONArray)jObject.get("traces");
                // The array is sized to the JSON array, and a trace that Trace.fromJsonObject
                // rejects leaves a null slot at its index instead of being dropped: three entries
                // with the second invalid give {t0, null, t2}. A non-object entry or a non-array
                // "traces" value makes the whole file null.
                result.traces = new Trace[jsonEvents.length()];
                for(int i = 0; i < jsonEvents.length(); ++i) {
                    Trace e = Trace.fromJsonObject(jsonEvents.getJSONObject(i));
                    if (e != null) {
                        result.traces[i] = e;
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

            if (traces != null)
            {
                JSONArray jsonEvents = new JSONArray();
                for (Trace e : traces) {
                    // Null slots are skipped, so {t0, null, t2} is written as a two-element array
                    // and reads back without the gap.
                    if (e != null) {
                        jsonEvents.put(e.toJsonObject());
                    }
                }
                jObject.put("traces", jsonEvents);
            }

        }
        catch (Exception ex)
        {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", ex);
        }

        return jObject;
    }
}
