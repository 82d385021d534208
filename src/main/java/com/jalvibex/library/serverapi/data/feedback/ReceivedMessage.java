package com.jalvibex.library.serverapi.data.feedback;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.serverapi.data.Environment;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONObject;

/**
 * A feedback message as the server holds it. A synthetic message (the greeting) exists only on the
 * device.
 */
public class ReceivedMessage implements JsonConvertible {
    private static final String sLogTag = ReceivedMessage.class.getSimpleName();

    public enum Status {
        Unread,
        Read
    }

    public String _id;
    public MessageType type;
    public Status status;
    public String text;
    public User created_by;
    public Environment environment;
    /** Milliseconds since the epoch. */
    public long received_on;
    public boolean isSynthetic;

    public static ReceivedMessage fromJsonObject(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            ReceivedMessage message = new ReceivedMessage();
            message._id = jsonObj.optString("_id", null);
            if (jsonObj.has("type")) {
                message.type = MessageType.valueOf(jsonObj.getString("type"));
            }
            if (jsonObj.has("status")) {
                message.status = Status.valueOf(jsonObj.getString("status"));
            }
            message.text = jsonObj.optString("text", null);
            message.created_by = User.fromJsonObject(jsonObj.optJSONObject("created_by"));
            message.environment = Environment.fromJsonObject(jsonObj.optJSONObject("environment"));
            message.received_on = jsonObj.optLong("received_on");
            message.isSynthetic = jsonObj.optBoolean("is_synthetic");
            return message;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonObj, e);
            return null;
        }
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("_id", _id);
            if (type != null) {
                jsonObj.put("type", type.name());
            }
            if (status != null) {
                jsonObj.put("status", status.name());
            }
            jsonObj.putOpt("text", text);
            if (created_by != null) {
                jsonObj.put("created_by", created_by.toJsonObject());
            }
            if (environment != null) {
                jsonObj.put("environment", environment.toJsonObject());
            }
            jsonObj.put("received_on", received_on);
            jsonObj.put("is_synthetic", isSynthetic);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
