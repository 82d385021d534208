/*
 * Turns a JSON description of one AJAX request and its response into a plain event object, and
 * back again. fromJsonString parses the text and passes the resulting JSONObject to
 * fromJsonObject, which copies each known key into the matching field; any failure is logged and
 * gives null. The response headers arrive as one raw header block and are kept private.
 * getResponseHeaders splits that block into a name-to-value map on its first call. toJsonObject
 * writes the fields back under the same keys, so fromJsonObject can read its output again.
 */
package com.jalvibex.library.network.ajax;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.util.InternalLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// Class was implemented in order to parse json for the events dispatched by ajax js from web page.
public class AjaxNetworkEvent implements JsonConvertible {
    private static final String sLogTag = AjaxNetworkEvent.class.getSimpleName();

    public String uuid;
    public String type;
    public String statusText;
    public int status;
    public String method;
    public String error;
    public String url;
    public Map<String, Object> requestHeaders;
    public boolean isLargeRequest;
    public String requestData;
    public boolean isLargeResponse;
    public String responseData;

    /**
     * Raw header block as received, with lines separated by CRLF; toJsonObject writes it back
     * unchanged.
     */
    private String responseHeaders;

    /**
     * Cache filled by getResponseHeaders; it stays null until a call finds responseHeaders set.
     */
    private transient Map<String, Object> mResponseHeadersParsed;

    /**
     * Parses only once: later calls return the same map instance. Returns null when no header
     * block was received.
     */
    public Map<String, Object> getResponseHeaders() {
        if (mResponseHeadersParsed == null && responseHeaders != null) {
            mResponseHeadersParsed = new HashMap<>();

            String[] lines = responseHeaders.split("\r\n");
            for (String line : lines) {
                int i = line.indexOf(':');
                // Keeps only lines whose colon is neither the first nor the last character, so an
                // empty name or empty value is skipped; for example ":x" and "Host:" are dropped.
                if (i > 0 && i < line.length() - 1) {
                    String name = line.substring(0, i);

                    i++;
                    // Exactly one space after the colon is dropped, so "Content-Type: text/html"
                    // gives the value "text/html"; any further spaces stay in the value.
                    if (line.charAt(i) == ' ') {
                        i++;
                    }

                    String value = line.substring(i);
                    // When a header name repeats, only its last value is kept.
                    mResponseHeadersParsed.put(name, value);
                }
            }
        }

        return mResponseHeadersParsed;
    }

    /**
     * Parses json string and creates the event template object.
     * @param json Json string to parse
     * @return Event template object.
     */
    public static AjaxNetworkEvent fromJsonString(String json) {
        // Null input returns null without logging; malformed JSON is logged with the full input
        // and also returns null.
        if(json == null) {
            return null;
        }

        AjaxNetworkEvent result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = AjaxNetworkEvent.fromJsonObject(jsonObject);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + json, e);
        }
        return result;
    }

    /**
     * Parses JSONObject and creates the event template object.
     * @param object JSONObject to parse
     * @return Event template object.
     */
    public static AjaxNetworkEvent fromJsonObject(JSONObject object) {
        if (object == null) {
            return null;
        }

        AjaxNetworkEvent result = null;
        try {
            // Every key is optional, and a missing key leaves its field at the default (null, 0 or
            // false). A present key whose value can't be read as the expected type throws, and the
            // catch below discards the partly filled object.
            result = new AjaxNetworkEvent();

            if (object.has("uuid")) {
                result.uuid = object.getString("uuid");
            }

            if (object.has("type")) {
                result.type = object.getString("type");
            }

            if (object.has("statusText")) {
                result.statusText = object.getString("statusText");
            }

            if (object.has("status")) {
                result.status = object.getInt("status");
            }

            if (object.has("method")) {
                result.method = object.getString("method");
            }

            if (object.has("error")) {
                result.error = object.getString("error");
            }

            if (object.has("url")) {
                result.url = object.getString("url");
            }

            if (object.has("requestHeaders")) {
                result.requestHeaders = JsonConverter.toMap(object.get("requestHeaders"));
            }

            if (object.has("isLargeRequest")) {
                result.isLargeRequest = object.getBoolean("isLargeRequest");
            }

            if (object.has("requestData")) {
                result.requestData = object.getString("requestData");
            }

            if (object.has("isLargeResponse")) {
                result.isLargeResponse = object.getBoolean("isLargeResponse");
            }

            if (object.has("responseData")) {
                result.responseData = object.getString("responseData");
            }

            if (object.has("responseHeaders")) {
                result.responseHeaders = object.getString("responseHeaders");
            }

        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + object.toString(), e);
            result = null;
        }
        return result;
    }

    /**
     * Creates json object out of event template. {@link #fromJsonObject(JSONObject)}
     * @return JSONObject object that represents template object.
     */
    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("uuid", uuid);
            result.putOpt("type", type);
            result.putOpt("statusText", statusText);
            // Status and the two flags are always written, as 0 or false if never set; the putOpt
            // calls skip null fields, so those keys are absent from the output.
            result.put("status", status);
            result.putOpt("method", method);
            result.putOpt("error", error);
            result.putOpt("url", url);

            if (requestHeaders != null) {
                result.put("requestHeaders", JsonConverter.toJson(requestHeaders));
            }

            result.put("isLargeRequest", isLargeRequest);
            result.putOpt("requestData", requestData);

            result.put("isLargeResponse", isLargeResponse);
            result.putOpt("responseData", responseData);

            result.putOpt("responseHeaders", responseHeaders);
        } catch (Exception e) {
            // On failure the object filled so far is still returned.
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return result;
    }
}
