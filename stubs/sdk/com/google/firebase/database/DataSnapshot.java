package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value of one node, in the types the
 * Firebase client gives (HashMap for objects, ArrayList for arrays, Long for whole numbers, Double
 * for other numbers, String, Boolean, or null when the node holds nothing).
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        // A primitive class (Kotlin's Boolean::class.java is boolean.class) takes the boxed value.
        return type.isPrimitive() ? (T) value : type.cast(value);
    }

    public boolean exists() {
        return value != null;
    }

    static Object toValue(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            JsonObject object = json.getAsJsonObject();
            if (object.size() == 0) return null;
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) map.put(e.getKey(), toValue(e.getValue()));
            return map;
        }
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            List<Object> list = new ArrayList<>();
            for (JsonElement e : array) list.add(toValue(e));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            String text = p.getAsString();
            if (d == Math.rint(d) && !text.contains(".") && !text.contains("e") && !text.contains("E")) return p.getAsLong();
            return d;
        }
        return p.getAsString();
    }
}
