// Stand-in for Play Core's internal context helper (minified in com.google.android.play:core, no
// public API).
package playcore;

import android.content.Context;

public final class ContextUtils {
    private ContextUtils() {}

    public static Context getApplicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
