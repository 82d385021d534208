package in.dortarix.godel.util;

import android.content.Context;
import android.graphics.Typeface;

import in.dortarix.godel.core.RemoteConfig;

import org.json.JSONObject;

/**
 * The typeface of the assistant's texts: the font file named by "font_asset" in the config's
 * "ui_config" section (under assets/), else the system default.
 */
public class FontManager {

    private static FontManager instance;
    private Typeface typeface;

    private FontManager(Context context) {
        JSONObject ui = RemoteConfig.getInstance().getSection("ui_config");
        String asset = ui == null ? null : ui.optString("font_asset", null);
        if (asset != null && context != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), asset);
            } catch (RuntimeException e) {
                ErrorLogger.warn(FontManager.class.getName(), "Font " + asset + " not available");
            }
        }
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
    }

    public static synchronized FontManager getInstance(Context context) {
        if (instance == null) {
            instance = new FontManager(context);
        }
        return instance;
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
