package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonCreator;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * A message the user wrote that is not yet confirmed by the server; kept in preferences until sent.
 */
public class InitialMessage implements JsonConvertible {
    private static final String sLogTag = InitialMessage.class.getSimpleName();

    public static final JsonCreator<InitialMessage> FROM_JSON_CREATOR = new JsonCreator<InitialMessage>() {
        @Override
        public InitialMessage create(JSONObject json) {
            InitialMessage message = new InitialMessage();
            message.text = json.optString("text", null);
            return message;
        }
    };

    public String text;

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("text", text);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
