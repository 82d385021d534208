package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * Opens a session for the app token; a stored access token is sent along to be renewed.
 */
public class CreateSessionRequest implements JsonConvertible {
    private static final String sLogTag = CreateSessionRequest.class.getSimpleName();

    public String app_token;
    public String access_token;
    public Environment environment;

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("app_token", app_token);
            jsonObj.putOpt("access_token", access_token);
            if (environment != null) {
                jsonObj.put("environment", environment.toJsonObject());
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
