package com.jalvibex.library.serverapi.data.feedback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The author of a feedback message, known by email.
 */
public class User implements Serializable {
    public String email;

    public static User fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        User user = new User();
        user.email = jsonObj.optString("email", null);
        return user;
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.putOpt("email", email);
        return jsonObj;
    }
}
