package com.jalvibex.library.json;

import org.json.JSONObject;

/**
 * Builds a value from its JSON object; the counterpart of JsonConvertible.
 */
public interface JsonCreator<T> {
    T create(JSONObject json);
}
