package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.util.ErrorLogger;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Switches of the library (config section "weblab": name -> true/false). A switch the config
 * does not name is on; the bundled config turns off the ones that are off by default.
 */
public class FeatureFlags {

    private static final String TAG = FeatureFlags.class.getName();
    private static FeatureFlags instance;

    private JSONObject flags = new JSONObject();
    private final Set<String> recorded = new HashSet<String>();

    public static synchronized FeatureFlags getInstance() {
        if (instance == null) {
            instance = new FeatureFlags();
        }
        return instance;
    }

    public synchronized void load(Context context, RemoteConfig config) {
        JSONObject section = config.getSection("weblab");
        flags = section != null ? section : new JSONObject();
    }

    public synchronized boolean isEnabled(String name) {
        return flags.optBoolean(name, true);
    }

    /** Settings that go with the switches (config section "weblab_config"), never null. */
    public JSONObject getConfigFor(RemoteConfig config) {
        JSONObject section = config.getSection("weblab_config");
        return section != null ? section : new JSONObject();
    }

    /** Notes a condition met in this session (e.g. CONFIG_DOWNLOAD_FAILED) once. */
    public synchronized void recordFlag(String name) {
        if (recorded.add(name)) {
            ErrorLogger.event(TAG, "flag_recorded", name);
        }
    }

    public synchronized void reset() {
        flags = new JSONObject();
        recorded.clear();
    }
}
