/*
 * Holds an app id and an email kept as raw bytes, and converts them to and from JSON, where the
 * bytes travel as an array of integers. Parsing and serializing log any failure instead of
 * throwing.
 */
package com.jalvibex.library.data;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInfo implements JsonConvertible {
    public byte[] Email;
    public String AppId;

    private static final String sLogTag = AppInfo.class.getSimpleName();


    /**
     * Returns null for null input or for any parse failure, including an Email value that is not
     * an array; a missing key leaves its field null.
     */
    public static AppInfo fromJsonString(String jsonString) {
        if (jsonString == null) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            AppInfo res = new AppInfo();

            if (jsonObject.has("AppId")) {
                res.AppId = jsonObject.getString("AppId");
            }

            if (jsonObject.has("Email")) {
                JSONArray emailJsonArray = (JSONArray) jsonObject.get("Email");
                res.Email = new byte[emailJsonArray.length()];

                for (int i = 0; i < emailJsonArray.length(); i++) {
                    // Each integer is narrowed to a byte, so 200 becomes -56 and only values from
                    // -128 to 127 come through unchanged.
                    res.Email[i] = (byte) emailJsonArray.getInt(i);
                }
            }

            return res;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse json for: " + jsonString, e);
            return null;
        }

    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject res = new JSONObject();

        try {
            // putOpt leaves the key out when AppId is null.
            res.putOpt("AppId", AppId);

            if (Email != null) {
                JSONArray emailJsonArray = new JSONArray();

                for (int i = 0; i < Email.length; i++) {
                    // Bytes widen to signed ints, so -56 is written as -56 and reads back as the
                    // same byte.
                    emailJsonArray.put(Email[i]);
                }

                res.put("Email", emailJsonArray);
            }
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to convert to json.", e);
        }

        return res;
    }

    public AppInfo withAppId(String appId) {
        AppId = appId;

        return this;
    }

    /**
     * Stores the caller's array itself, so later changes to it show up here; returns this for
     * chaining.
     */
    public AppInfo withEmail(byte[] email) {
        Email = email;

        return this;
    }
}
