/*
 * Wraps one SharedPreferences file with typed getters and setters for subclasses, which define
 * their own keys and decide what clean() removes. Typed writes build a fresh editor and pass it to
 * save(), which picks commit or apply from the requested WriteMode, the calling thread and whether
 * a crash is being handled; putLong() and remove() commit directly instead. String lists and
 * JsonConvertible objects are stored as JSON strings and parsed back on read, and a null list or
 * object deletes its key.
 */
package com.jalvibex.library.resourcestore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.json.JsonCreator;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class BasePreferences {

    private static final String sLogTag = BasePreferences.class.getSimpleName();

    public static final String EMPTY_NAME = "";

    /**
     * Set once in a constructor; every read and every editor in this class comes from it.
     */
    private SharedPreferences mPreferences;

    /**
     * Commit asks for a synchronous disk write and Apply for an asynchronous one; save() may still
     * turn a Commit request into apply.
     */
    public enum WriteMode {
        Commit,
        Apply
    }

    /**
     * The name selects a file of its own, separate from the default preferences file, opened
     * private to the app.
     */
    public BasePreferences(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public BasePreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Subclasses remove their own keys here; clean() only delegates to this.
     */
    protected abstract void removeAll();


    /**
     * The crash check comes first, so it overrides the mode: while a crash is handled even an
     * Apply write commits, and the value is on disk when the call returns. Otherwise Commit blocks
     * only off the main thread; on the main thread it falls back to apply, so no main-thread write
     * waits on disk here.
     */
    private static void save(SharedPreferences.Editor editor, WriteMode mode) {
        if (JalvibexCore.getInstance().getCrashTracker().isHandlingCrash()) {
            editor.commit();
        }
        else if (mode == WriteMode.Commit && !MainThreadUtils.isMainThread()) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public void clean() {
        removeAll();
    }


    protected boolean contains(String key) {
        return mPreferences.contains(key);
    }

    protected Map<String, ?> getAll() {
        return mPreferences.getAll();
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * A missing key reads as 0, which cannot be told apart from a stored 0.
     */
    protected int getInt(String key) {
        return mPreferences.getInt(key, 0);
    }

    protected long getLong(String key) {
        return mPreferences.getLong(key, 0);
    }

    /**
     * Returns null for a missing key, so callers can tell absence from a stored 0.
     */
    protected Long getNullableLong(String key) {
        if (mPreferences.contains(key)) {
            return getLong(key);
        }
        return null;
    }

    protected String getString(String key) {
        return mPreferences.getString(key, null);
    }

    /**
     * Expects the JSON array string written by putStringList, e.g. ["a","b"]; a missing key gives
     * null, and malformed JSON is logged and also gives null.
     */
    protected ArrayList<String> getStringList(String key) {
        String value = getString(key);
        if (value != null) {
            try {
                return JsonConverter.toStringList(new JSONArray(value));
            }
            catch (JSONException e) {
                InternalLogger.logError(sLogTag, "Failed to parse json: " + value, e);
            }
        }

        return null;
    }

    protected <T extends JsonConvertible> ArrayList<T> getJsonConvertibles(String key, JsonCreator<T> jsonCreator) {
        return JsonConverter.parseJsonConvertibles(getString(key), jsonCreator);
    }

    /**
     * Goes through getAll(), so a subclass override of getAll() changes what counts as empty.
     */
    public boolean isEmpty() {
        return getAll().isEmpty();
    }

    protected <T> void put(String key, T value) {
        put(key, value, WriteMode.Commit);
    }

    /**
     * Dispatches on the runtime type; null, or any type not tested here, writes nothing.
     * JsonConvertible values are written with Commit, and Long values go through putLong().
     */
    protected <T> void put(String key, T value, WriteMode mode) {
        if (value instanceof String) {
            putString(key, (String)value, mode);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean)value, mode);
        } else if (value instanceof Integer) {
            putInt(key, (Integer)value, mode);
        } else if (value instanceof JsonConvertible) {
            JsonConvertible jsonConvertible = (JsonConvertible)value;
            putJsonConvertible(key, jsonConvertible);
        } else if (value instanceof Long) {
            putLong(key, (Long)value);
        }
    }

    protected void putBoolean(String key, boolean value) {
        putBoolean(key, value, WriteMode.Commit);
    }

    protected void putBoolean(String key, boolean value, WriteMode mode) {
        save(mPreferences.edit().putBoolean(key, value), mode);
    }

    protected void putInt(String key, int value, WriteMode mode) {
        save(mPreferences.edit().putInt(key, value), mode);
    }

    protected void putJsonConvertible(String key, JsonConvertible value) {
        putJsonConvertible(key, value, WriteMode.Commit);
    }

    /**
     * Null deletes the key instead of storing a JSON null, so the matching getter then sees a
     * missing key.
     */
    protected void putJsonConvertible(String key, JsonConvertible jsonConvertible, WriteMode mode) {
        if (jsonConvertible == null) {
            remove(key);
        }
        else {
            putString(key, JsonConverter.toJsonString(jsonConvertible.toJsonObject()), mode);
        }
    }

    /**
     * The whole list becomes one JSON array string written with Commit; null deletes the key.
     */
    protected void putJsonConvertibles(String key, List<? extends JsonConvertible> dto) {
        if (dto == null) {
            remove(key);
        }
        else {
            putString(key, JsonConverter.toJsonArray(dto).toString());
        }
    }

    /**
     * Commits synchronously without going through save(), so it blocks the calling thread, the
     * main thread included.
     */
    protected void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).commit();
    }

    protected void putString(String key, String value) {
        putString(key, value, WriteMode.Commit);
    }

    protected void putString(String key, String value, WriteMode mode) {
        save(mPreferences.edit().putString(key, value), mode);
    }

    /**
     * Null deletes the key; an empty list is stored as [] and reads back as an empty list.
     */
    protected void putStringList(String key, List<String> list) {
        if (list == null) {
            remove(key);
        }
        else {
            putString(key, new JSONArray(list).toString());
        }
    }

    /**
     * Every key goes into one editor and one commit, so they disappear together; this also skips
     * save().
     */
    protected void remove(String ... keys) {
        SharedPreferences.Editor editor = mPreferences.edit();
        for (int i = 0; i < keys.length; ++i) {
            editor.remove(keys[i]);
        }

        editor.commit();
    }
}
