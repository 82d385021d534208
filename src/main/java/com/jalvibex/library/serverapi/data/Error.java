package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The error object of a server reply: a numeric code and a message.
 */
public class Error implements JsonConvertible, Serializable {
    private static final String sLogTag = Error.class.getSimpleName();

    public int code;
    public String message;

    public static Error fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        Error error = new Error();
        error.code = jsonObj.optInt("code");
        error.message = jsonObj.optString("message", null);
        return error;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.putOpt("message", message);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
