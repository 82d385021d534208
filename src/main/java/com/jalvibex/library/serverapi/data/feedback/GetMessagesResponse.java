package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.serverapi.data.Error;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of feedback messages, oldest first, with the app's greeting.
 */
public class GetMessagesResponse {
    public boolean ok;
    public Error error;
    public Data result;

    public static class Data {
        public ArrayList<ReceivedMessage> messages;
        public String greeting;
    }

    public static GetMessagesResponse fromJsonObject(JSONObject jsonObj) {
        GetMessagesResponse response = new GetMessagesResponse();
        response.ok = jsonObj.optBoolean("ok");
        response.error = Error.fromJsonObject(jsonObj.optJSONObject("error"));
        JSONObject resultObj = jsonObj.optJSONObject("result");
        if (resultObj != null) {
            response.result = new Data();
            response.result.greeting = resultObj.optString("greeting", null);
            response.result.messages = new ArrayList<>();
            JSONArray array = resultObj.optJSONArray("messages");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ReceivedMessage message = ReceivedMessage.fromJsonObject(array.optJSONObject(i));
                    if (message != null) {
                        response.result.messages.add(message);
                    }
                }
            }
        }
        return response;
    }
}
