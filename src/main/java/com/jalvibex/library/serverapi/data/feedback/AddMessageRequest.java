package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.serverapi.data.Environment;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * Sends one user message, with its author and the device's environment.
 */
public class AddMessageRequest implements JsonConvertible {
    private static final String sLogTag = AddMessageRequest.class.getSimpleName();

    public Environment environment;
    public User user;
    public InitialMessage message;

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            if (environment != null) {
                jsonObj.put("environment", environment.toJsonObject());
            }
            if (user != null) {
                jsonObj.put("user", user.toJsonObject());
            }
            if (message != null) {
                jsonObj.put("message", message.toJsonObject());
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
