package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * Attributes of a log stream: how many entries it holds.
 */
public class LogAttrs implements JsonConvertible {
    private static final String sLogTag = LogAttrs.class.getSimpleName();

    public int count;

    public static LogAttrs fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        LogAttrs attrs = new LogAttrs();
        attrs.count = jsonObj.optInt("count");
        return attrs;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("count", count);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
