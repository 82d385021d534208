package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * The server's answer to createSession; stored in preferences as the current session.
 */
public class CreateSessionResponse implements JsonConvertible {
    private static final String sLogTag = CreateSessionResponse.class.getSimpleName();

    public boolean ok;
    public Error error;
    public Result result;

    public static class Result {
        public String access_token;
        public boolean isInvalid;
    }

    /**
     * Marks the session invalid, creating the result when there is none.
     */
    public CreateSessionResponse withIsInvalid(boolean isInvalid) {
        if (result == null) {
            result = new Result();
        }
        result.isInvalid = isInvalid;
        return this;
    }

    public static CreateSessionResponse fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            return fromJsonObject(new JSONObject(jsonString));
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
            return null;
        }
    }

    public static CreateSessionResponse fromJsonObject(JSONObject jsonObj) {
        CreateSessionResponse response = new CreateSessionResponse();
        response.ok = jsonObj.optBoolean("ok");
        response.error = Error.fromJsonObject(jsonObj.optJSONObject("error"));
        JSONObject resultObj = jsonObj.optJSONObject("result");
        if (resultObj != null) {
            response.result = new Result();
            response.result.access_token = resultObj.optString("access_token", null);
            response.result.isInvalid = resultObj.optBoolean("is_invalid");
        }
        return response;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("ok", ok);
            if (error != null) {
                jsonObj.put("error", error.toJsonObject());
            }
            if (result != null) {
                JSONObject resultObj = new JSONObject();
                resultObj.putOpt("access_token", result.access_token);
                resultObj.put("is_invalid", result.isInvalid);
                jsonObj.put("result", resultObj);
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
