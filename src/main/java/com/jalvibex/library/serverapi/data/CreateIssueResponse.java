package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * The server's answer to a created issue, kept with its bundle generation.
 */
public class CreateIssueResponse implements JsonConvertible {
    private static final String sLogTag = CreateIssueResponse.class.getSimpleName();

    public String id;

    public static CreateIssueResponse fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        CreateIssueResponse response = new CreateIssueResponse();
        response.id = jsonObj.optString("id", null);
        return response;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("id", id);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        return "CreateIssueResponse{id=" + id + "}";
    }
}
