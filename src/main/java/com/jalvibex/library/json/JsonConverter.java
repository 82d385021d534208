package com.jalvibex.library.json;

import com.jalvibex.library.util.InternalLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between org.json values and plain Java maps, lists and JsonConvertible objects.
 */
public class JsonConverter {
    private static final String sLogTag = JsonConverter.class.getSimpleName();

    /**
     * Null when the JSON is null or can't be parsed; parse errors are logged.
     */
    public static <T> T fromJson(String json, JsonCreator<T> creator) {
        if (json == null) {
            return null;
        }
        try {
            return creator.create(new JSONObject(json));
        } catch (JSONException e) {
            InternalLogger.logError(sLogTag, "Failed to parse json: " + json, e);
            return null;
        }
    }

    /**
     * Each element of the JSON array becomes one object; an empty list for null input.
     */
    public static <T extends JsonConvertible> ArrayList<T> parseJsonConvertibles(String json, JsonCreator<T> creator) {
        ArrayList<T> result = new ArrayList<>();
        if (json == null) {
            return result;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                T item = creator.create(array.getJSONObject(i));
                if (item != null) {
                    result.add(item);
                }
            }
        } catch (JSONException e) {
            InternalLogger.logError(sLogTag, "Failed to parse json array: " + json, e);
        }
        return result;
    }

    public static JSONArray toJsonArray(List<? extends JsonConvertible> items) {
        JSONArray array = new JSONArray();
        for (JsonConvertible item : items) {
            array.put(item == null ? JSONObject.NULL : item.toJsonObject());
        }
        return array;
    }

    public static String toJsonString(JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString();
    }

    public static ArrayList<String> toStringList(JSONArray array) throws JSONException {
        ArrayList<String> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            result.add(array.isNull(i) ? null : array.getString(i));
        }
        return result;
    }

    /**
     * Nested objects become maps and nested arrays lists; JSONObject.NULL becomes null, and so does
     * a null object.
     */
    @SuppressWarnings("unchecked")
    public static <T> HashMap<String, T> toMap(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        HashMap<String, T> result = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            result.put(key, (T) fromJsonValue(jsonObject.get(key)));
        }
        return result;
    }

    /**
     * Null unless the value is a JSONObject.
     */
    public static <T> HashMap<String, T> toMap(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        return null;
    }

    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> result = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            result.add(fromJsonValue(array.get(i)));
        }
        return result;
    }

    private static Object fromJsonValue(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        } else if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        return value;
    }

    /**
     * Null for a null map; values go through toJsonValue.
     */
    public static JSONObject toJson(Map<String, ?> map) {
        if (map == null) {
            return null;
        }
        try {
            return toJsonObject(map);
        } catch (JSONException e) {
            InternalLogger.logError(sLogTag, "Failed to convert map to json.", e);
            return null;
        }
    }

    public static JSONObject toJsonObject(Map<String, ?> map) throws JSONException {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            result.put(entry.getKey(), toJsonValue(entry.getValue()));
        }
        return result;
    }

    /**
     * Maps, collections, arrays and JsonConvertible objects become their JSON form; null becomes
     * JSONObject.NULL; anything else goes through JSONObject.wrap.
     */
    public static Object toJsonValue(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        } else if (value instanceof JsonConvertible) {
            return ((JsonConvertible) value).toJsonObject();
        } else if (value instanceof Map) {
            JSONObject result = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return result;
        } else if (value instanceof Collection) {
            JSONArray result = new JSONArray();
            for (Object item : (Collection<?>) value) {
                result.put(toJsonValue(item));
            }
            return result;
        } else if (value.getClass().isArray()) {
            JSONArray result = new JSONArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                result.put(toJsonValue(java.lang.reflect.Array.get(value, i)));
            }
            return result;
        }
        Object wrapped = JSONObject.wrap(value);
        return wrapped != null ? wrapped : value.toString();
    }

    /**
     * Like toJsonValue, but never throws: a value that can't be converted becomes its string.
     */
    public static Object wrap(Object value) {
        try {
            return toJsonValue(value);
        } catch (JSONException e) {
            return String.valueOf(value);
        }
    }

    /**
     * The number of UTF-8 bytes of the value's JSON text.
     */
    public static int getSize(Object value) {
        if (value == null) {
            return 0;
        }
        String text = value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
        return text.getBytes(StandardCharsets.UTF_8).length;
    }
}
