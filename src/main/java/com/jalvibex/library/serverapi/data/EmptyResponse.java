package com.jalvibex.library.serverapi.data;

import org.json.JSONObject;

/**
 * A server reply that carries only its status.
 */
public class EmptyResponse {
    public boolean ok;
    public Error error;

    public static EmptyResponse fromJsonObject(JSONObject jsonObj) {
        EmptyResponse response = new EmptyResponse();
        response.ok = jsonObj.optBoolean("ok");
        response.error = Error.fromJsonObject(jsonObj.optJSONObject("error"));
        return response;
    }
}
