/*
 * Holds the extra data of one network event: headers, body text, a no-body reason code and an
 * error value. It converts this data to and from JSONObject using the same keys and can be copied.
 */
package com.jalvibex.library.network.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.util.InternalLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetworkEventGeneralCustom implements JsonConvertible, Serializable {
    private static final String sLogTag = NetworkEventGeneralCustom.class.getSimpleName();

    public Map<String, Object> headers;
    public String body;

    public String no_body_reason;

    /**
     * Holds either a String or whatever JSON value was parsed, such as a nested object.
     */
    private Object error;

    /**
     * Null always replaces the old value. For example, if error holds a JSON object that prints as
     * {"code":5} and setError receives that same text, the object is kept; a different string, or
     * any non-string, replaces it.
     */
    public void setError(Object value) {
        // do not override error string if we have error object and new one equals old one.
        if (value == null || this.error == null || !(value instanceof String) || !this.error.toString().equals(value)) {
            this.error = value;
        }
    }

    public Object getError() {
        return this.error;
    }

    public void setBodyInfo(BodyInfo bodyInfo) {
        // bodyInfo must not be null. Body becomes null when only a reason was given, and None has
        // no code, so it clears no_body_reason.
        body = bodyInfo.Body;
        no_body_reason = bodyInfo.NoBodyReason_2 == null ? null : bodyInfo.NoBodyReason_2.getValue();
    }

    public NetworkEventGeneralCustom() {
    }

    public NetworkEventGeneralCustom(Map<String, ?> params) {
        if (params != null) {
            // The map is copied, so later changes to params don't reach headers.
            headers = new HashMap<>(params);
        }
    }

    /**
     * Copy constructor.
     */
    public NetworkEventGeneralCustom(NetworkEventGeneralCustom other) {
        if (other == null) {
            return;
        }
        // Headers get a new map, but the header values, the body and the error are shared with
        // other; a null other leaves every field null.
        headers = other.headers == null ? null : new HashMap<>(other.headers);
        body = other.body;
        no_body_reason = other.no_body_reason;
        error = other.error;
    }

    public static NetworkEventGeneralCustom fromJsonObject(JSONObject object) {
        if (object == null) {
            return null;
        }

        NetworkEventGeneralCustom result = null;
        try {
            result = new NetworkEventGeneralCustom();

            if (object.has("headers")) {
                // headers must be a JSON object; any other value throws, and the whole result
                // becomes null.
                result.headers = JsonConverter.toMap(object.getJSONObject("headers"));
            }

            if (object.has("body")) {
                result.body = object.getString("body");
            }

            if (object.has("no_body_reason")) {
                result.no_body_reason = object.getString("no_body_reason");
            }

            if (object.has("error")) {
                result.error = object.get("error");
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + object.toString(), e);
            result = null;
        }
        return result;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            if (headers != null) {
                result.put("headers", JsonConverter.toJson(headers));
            }
            result.putOpt("body", body);
            result.putOpt("no_body_reason", no_body_reason);
            // putOpt omits null fields, so an empty instance serializes to {}.
            result.putOpt("error", error);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return result;
    }
}
