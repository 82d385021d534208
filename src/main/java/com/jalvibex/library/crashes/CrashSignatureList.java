package com.jalvibex.library.crashes;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Crash signatures that the server asked not to report again.
 */
public class CrashSignatureList implements JsonConvertible {
    private static final String sLogTag = CrashSignatureList.class.getSimpleName();

    public final List<String> signatures = new ArrayList<>();

    public static CrashSignatureList fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }
        try {
            JSONArray array = new JSONObject(jsonString).optJSONArray("signatures");
            CrashSignatureList list = new CrashSignatureList();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.signatures.add(array.getString(i));
                }
            }
            return list;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
            return null;
        }
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("signatures", new JSONArray(signatures));
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }
        return jsonObj;
    }
}
