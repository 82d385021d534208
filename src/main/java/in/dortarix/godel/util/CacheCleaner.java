package in.dortarix.godel.util;

import android.content.Context;

import java.io.File;

/**
 * Drops broken entries of the web-resource cache (empty files left by failed downloads) before a
 * session reads it.
 */
public class CacheCleaner {

    private final Context context;

    private CacheCleaner(Context context) {
        this.context = context;
    }

    public static CacheCleaner forContext(Context context) {
        return new CacheCleaner(context);
    }

    public void clean() {
        File[] files = new File(context.getApplicationContext().getCacheDir(), "WebResourcesCacheDir").listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.length() == 0) {
                    file.delete();
                }
            }
        }
    }
}
