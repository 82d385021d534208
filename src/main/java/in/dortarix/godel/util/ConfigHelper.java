package in.dortarix.godel.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import in.dortarix.godel.core.RemoteConfig;

import org.json.JSONObject;

/**
 * Texts, colours and switches of the assistant's screens, from the config section "ui_config",
 * overlaid by "ui_config_<BANK>" once the bank is known (reload).
 */
public final class ConfigHelper {

    private static JSONObject values = new JSONObject();

    private ConfigHelper() {
    }

    /** Reads the section again, with the current bank's overrides. */
    public static synchronized void reload() {
        JSONObject merged = new JSONObject();
        copy(RemoteConfig.getInstance().getSection("ui_config"), merged);
        String bank = RemoteConfig.getInstance().getBank();
        if (bank != null) {
            copy(RemoteConfig.getInstance().getSection("ui_config_" + bank), merged);
        }
        values = merged;
    }

    public static synchronized String getConfig(String key) {
        return values.has(key) ? values.optString(key) : null;
    }

    public static String getConfigOrDefault(String key, String defaultValue) {
        String value = getConfig(key);
        return value != null ? value : defaultValue;
    }

    public static void setTextFromConfig(String key, TextView textView) {
        String value = getConfig(key);
        if (value != null) {
            textView.setText(value);
        }
    }

    /** The colour under key ("#rrggbb" or "#aarrggbb"), 0 when none or not a colour. */
    public static int getColor(String key) {
        String value = getConfig(key);
        if (value != null) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException ignored) {
                // not a colour: as if unset
            }
        }
        return 0;
    }

    public static void applyColor(String key, View view) {
        int color = getColor(key);
        if (color != 0) {
            view.setBackgroundColor(color);
        }
    }

    /** Text colour from "<key>_color" and size in sp from "<key>_size", where set. */
    public static void applyTextStyle(String key, TextView textView) {
        int color = getColor(key + "_color");
        if (color != 0) {
            textView.setTextColor(color);
        }
        String size = getConfig(key + "_size");
        if (size != null) {
            try {
                textView.setTextSize(Float.parseFloat(size));
            } catch (NumberFormatException ignored) {
                // not a size: as if unset
            }
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        java.util.Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            try {
                to.put(k, from.opt(k));
            } catch (org.json.JSONException ignored) {
                // only non-finite numbers fail, and parsed config holds none
            }
        }
    }
}
