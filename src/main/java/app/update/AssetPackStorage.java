/*
 * Measures the disk space used by the assetpacks folder under the app's files directory.
 */
package app.update;

import android.content.Context;

import java.io.File;

public final class AssetPackStorage {
    public final Context context;

    /**
     * Sums file lengths recursively. A non-directory path returns its own length, and a directory
     * whose listing fails returns 0. Example: files of 10 and 20 bytes plus a subfolder holding 5
     * give 35.
     */
    public static long directorySize(File path) {
        if (!path.isDirectory()) {
            return path.length();
        } else {
            File[] contents = path.listFiles();
            if (contents == null) {
                return 0L;
            }
            long total = 0L;
            for (File child : contents) {
                total += directorySize(child);
            }
            return total;
        }
    }

    public final long getAssetPacksSize() {
        File assetPacksDir = new File(context.getFilesDir(), "assetpacks");
        return directorySize(assetPacksDir);
    }

    public AssetPackStorage(Context context) {
        this.context = context;
    }
}
