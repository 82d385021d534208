package com.jalvibex.library.serverapi.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The issue's form fields as sent to the server; written next to each bundle generation.
 */
public class CreateIssueRequest implements JsonConvertible {
    private static final String sLogTag = CreateIssueRequest.class.getSimpleName();

    public String summary;
    public String description;
    public int severity;
    public String type;
    public String email;
    public Source source;
    public ArrayList<String> labels;
    public List<String> signatures;

    /**
     * What started the report (type) and from where (origin).
     */
    public static class Source implements Serializable {
        public String type;
        public String origin;

        public Source() { }

        public Source(String type) {
            this.type = type;
        }
    }

    public static CreateIssueRequest fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonString);
            CreateIssueRequest request = new CreateIssueRequest();
            request.summary = jsonObj.optString("summary", null);
            request.description = jsonObj.optString("description", null);
            request.severity = jsonObj.optInt("severity");
            request.type = jsonObj.optString("type", null);
            request.email = jsonObj.optString("email", null);
            JSONObject sourceObj = jsonObj.optJSONObject("source");
            if (sourceObj != null) {
                request.source = new Source(sourceObj.optString("type", null));
                request.source.origin = sourceObj.optString("origin", null);
            }
            request.labels = toList(jsonObj.optJSONArray("labels"));
            request.signatures = toList(jsonObj.optJSONArray("signatures"));
            return request;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
            return null;
        }
    }

    private static ArrayList<String> toList(JSONArray array) {
        if (array == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            result.add(array.optString(i));
        }
        return result;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.putOpt("summary", summary);
            jsonObj.putOpt("description", description);
            jsonObj.put("severity", severity);
            jsonObj.putOpt("type", type);
            jsonObj.putOpt("email", email);
            if (source != null) {
                JSONObject sourceObj = new JSONObject();
                sourceObj.putOpt("type", source.type);
                sourceObj.putOpt("origin", source.origin);
                jsonObj.put("source", sourceObj);
            }
            if (labels != null) {
                jsonObj.put("labels", new JSONArray(labels));
            }
            if (signatures != null) {
                jsonObj.put("signatures", new JSONArray(signatures));
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
