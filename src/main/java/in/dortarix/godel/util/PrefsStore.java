package in.dortarix.godel.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The library's preferences on the device (customer ids, SMS permission answers, OTP auto-submit
 * choices). Each write also notes when it was made, which getLong uses for values that expire.
 */
public class PrefsStore {

    private static final String FILE = "godel_prefs";
    private static final String WRITTEN_AT = ".written_at";
    private final SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).putLong(key + WRITTEN_AT, System.currentTimeMillis()).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).putLong(key + WRITTEN_AT, System.currentTimeMillis()).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).putLong(key + WRITTEN_AT, System.currentTimeMillis()).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).putLong(key + WRITTEN_AT, System.currentTimeMillis()).apply();
    }

    /**
     * Null when nothing is stored under key or it was written more than lifeMillis ago; else the
     * stored number, or for a value of another kind the time it was written.
     */
    public Long getLong(String key, long lifeMillis) {
        Map<String, ?> all = prefs.getAll();
        if (!all.containsKey(key)) {
            return null;
        }
        Object writtenAt = all.get(key + WRITTEN_AT);
        long at = writtenAt instanceof Long ? (Long) writtenAt : System.currentTimeMillis();
        if (System.currentTimeMillis() - at > lifeMillis) {
            return null;
        }
        Object value = all.get(key);
        return value instanceof Long ? (Long) value : at;
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void remove(String key) {
        prefs.edit().remove(key).remove(key + WRITTEN_AT).apply();
    }
}
