// Stand-in for Play Core's internal logger (minified in com.google.android.play:core, no public
// API): writes to logcat under the "PlayCore" tag, prefixed with the logger's own tag.
package playcore;

import android.util.Log;

import java.util.Locale;

public final class PlayCoreLogger {
    private static final String TAG = "PlayCore";
    private final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, message(format, args));
        }
    }

    public void error(Throwable throwable, String format, Object... args) {
        if (Log.isLoggable(TAG, Log.ERROR)) {
            Log.e(TAG, message(format, args), throwable);
        }
    }

    private String message(String format, Object... args) {
        String text = args.length > 0 ? String.format(Locale.US, format, args) : format;
        return tag + " : " + text;
    }
}
