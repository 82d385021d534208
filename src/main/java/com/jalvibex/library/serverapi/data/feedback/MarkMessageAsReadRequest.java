package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Marks the listed messages as read.
 */
public class MarkMessageAsReadRequest implements JsonConvertible {
    private static final String sLogTag = MarkMessageAsReadRequest.class.getSimpleName();

    public ArrayList<String> ids;

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (ids != null) {
                jsonObj.put("ids", new JSONArray(ids));
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
