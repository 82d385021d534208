package in.dortarix.godel.core;

import android.content.Context;

import in.dortarix.godel.util.ErrorLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Remote assets named in the config's "remotes" section, downloaded into the web-resource cache
 * (cacheDir/WebResourcesCacheDir, the folder DortarixBrowserFragment.initCache ages out).
 */
public class ResourceCache {

    private static final String TAG = ResourceCache.class.getName();
    private static ResourceCache instance;
    private final Set<String> downloading = new HashSet<String>();

    public static synchronized ResourceCache getInstance() {
        if (instance == null) {
            instance = new ResourceCache();
        }
        return instance;
    }

    static File cacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), "WebResourcesCacheDir");
    }

    /** Fetches url on a background thread into the cache under the url's file name. */
    public void download(final String url, final Context context) {
        synchronized (downloading) {
            if (!downloading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] body = NetworkClient.fetch(url, null, false);
                    if (body != null) {
                        File dir = cacheDir(context);
                        dir.mkdirs();
                        String name = url.split("\\?")[0];
                        name = name.substring(name.lastIndexOf('/') + 1);
                        FileOutputStream out = new FileOutputStream(new File(dir, name));
                        try {
                            out.write(body);
                        } finally {
                            out.close();
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.error(TAG, "Could not cache " + url, e);
                } finally {
                    synchronized (downloading) {
                        downloading.remove(url);
                    }
                }
            }
        }, "godel-asset").start();
    }

    public void clear() {
        synchronized (downloading) {
            downloading.clear();
        }
    }
}
