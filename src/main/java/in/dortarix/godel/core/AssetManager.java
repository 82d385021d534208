package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.util.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the library's page assets: a downloaded copy in the web-resource cache first (see
 * ResourceCache), else the bundled one under assets/dortarix/.
 */
public class AssetManager {

    private static final String TAG = AssetManager.class.getName();
    private static AssetManager instance;

    public static synchronized AssetManager getInstance() {
        if (instance == null) {
            instance = new AssetManager();
        }
        return instance;
    }

    /** The asset's text, or null when neither a cached nor a bundled copy exists. */
    public String readAsset(String name, Context context) {
        try {
            File cached = new File(ResourceCache.cacheDir(context), name);
            return readText(cached.isFile() ? new FileInputStream(cached) : context.getAssets().open("dortarix/" + name));
        } catch (Exception e) {
            ErrorLogger.warn(TAG, "Asset " + name + " not available: " + e);
            return null;
        }
    }

    /** The stream's whole text (UTF-8); the stream is closed. */
    static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
