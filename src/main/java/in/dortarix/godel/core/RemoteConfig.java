package in.dortarix.godel.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * The library's configuration: the bundled default (assets/dortarix/config.json), overlaid by the
 * dynamic config kept from the last download and by a renewed config from the config location.
 * Sections are top-level JSON objects ("weblab", "ui_config", "sms_senders", "remotes", ...).
 */
public class RemoteConfig {

    private static final String TAG = RemoteConfig.class.getName();
    private static final String DEFAULT_LOCATION = "dortarix/config.json";
    private static final String PREFS = "godel_remote_config";
    private static final String KEY_DYNAMIC = "dynamic_config";
    private static RemoteConfig instance;

    private Context context;
    private JSONObject config = new JSONObject();
    private String bank;

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getDefaultLocation() {
        return DEFAULT_LOCATION;
    }

    /**
     * Loads a config and lays it over the current one: source is either config text (as the
     * dynamic config arrives) or an asset path.
     */
    public synchronized void loadConfig(Context context, String source, DortarixBrowserFragment fragment) {
        if (source == null) {
            return;
        }
        try {
            String text = source.trim().startsWith("{") ? source : readAsset(context, source);
            merge(new JSONObject(text));
            if (FeatureFlags.getInstance() != null) {
                FeatureFlags.getInstance().load(context, this);
            }
            ErrorLogger.info(TAG, "Config loaded from " + (source.trim().startsWith("{") ? "text" : source)
                    + (fragment == null ? "" : " for " + fragment.getClass().getSimpleName()));
        } catch (Exception e) {
            ErrorLogger.error(TAG, "Could not load config from " + source, e);
        }
    }

    /** Keeps the dynamic config so that the next session starts with it (see load). */
    public void storeDynamicConfig(String text) {
        if (context != null) {
            prefs().edit().putString(KEY_DYNAMIC, text).apply();
        }
    }

    /** Lays the kept dynamic config over the current one. */
    public synchronized void load() {
        if (context == null) {
            return;
        }
        String stored = prefs().getString(KEY_DYNAMIC, null);
        if (stored != null) {
            try {
                merge(new JSONObject(stored));
            } catch (JSONException e) {
                ErrorLogger.error(TAG, "Stored dynamic config is not JSON; dropping it", e);
                prefs().edit().remove(KEY_DYNAMIC).apply();
            }
        }
    }

    /**
     * Downloads the config from the config location on a background thread; onSuccess runs on the
     * main thread once it is laid over the current one, onError when there is no location to fetch
     * or the download fails.
     */
    public void renew(final boolean renewAssets, final String clientId, final Context context,
                      final Runnable onSuccess, final Runnable onError) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String location = DortarixBrowserFragment.getConfigLocation();
        if (location == null || !location.startsWith("http")) {
            ErrorLogger.warn(TAG, "No config location to renew from: " + location);
            main.post(onError);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("clientId", clientId);
                params.put("renewAssets", renewAssets);
                byte[] body = NetworkClient.fetch(location, params, false);
                boolean ok = false;
                if (body != null) {
                    try {
                        String text = new String(body, "UTF-8");
                        synchronized (RemoteConfig.this) {
                            merge(new JSONObject(text));
                        }
                        ok = true;
                    } catch (Exception e) {
                        ErrorLogger.error(TAG, "Renewed config is not usable", e);
                    }
                }
                main.post(ok ? onSuccess : onError);
            }
        }, "godel-config").start();
    }

    public synchronized JSONObject getSection(String name) {
        return config.optJSONObject(name);
    }

    public JSONObject getLoseConfigJson() {
        return getSection("lose_config");
    }

    public JSONObject getGodelConfig() {
        return getSection("godel_config");
    }

    public JSONObject getBlacklistConfig() {
        return getSection("blacklist_config");
    }

    public void setBank(String bank) {
        this.bank = bank == null ? null : bank.toUpperCase(Locale.ROOT);
    }

    public String getBank() {
        return bank;
    }

    public synchronized void reset() {
        config = new JSONObject();
        bank = null;
    }

    private void merge(JSONObject overlay) throws JSONException {
        Iterator<String> keys = overlay.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            config.put(key, overlay.get(key));
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String readAsset(Context context, String path) throws IOException {
        return AssetManager.readText(context.getAssets().open(path));
    }
}
