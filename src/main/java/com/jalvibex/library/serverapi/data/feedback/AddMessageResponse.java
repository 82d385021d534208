package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.serverapi.data.Error;

import org.json.JSONObject;

/**
 * The server's copy of a message just sent.
 */
public class AddMessageResponse {
    public boolean ok;
    public Error error;
    public ReceivedMessage result;

    public static AddMessageResponse fromJsonObject(JSONObject jsonObj) {
        AddMessageResponse response = new AddMessageResponse();
        response.ok = jsonObj.optBoolean("ok");
        response.error = Error.fromJsonObject(jsonObj.optJSONObject("error"));
        response.result = ReceivedMessage.fromJsonObject(jsonObj.optJSONObject("result"));
        return response;
    }
}
