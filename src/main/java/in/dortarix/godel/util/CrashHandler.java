package in.dortarix.godel.util;

import android.content.Context;

import in.dortarix.godel.ui.DortarixBrowserFragment;

/**
 * Uncaught-exception handler set while the assistant runs ("global_exception_handling"): it notes
 * the crash, which keeps the assistant off for a while (GODEL_EXCEPTION_OFF, read by the browser
 * fragment), then hands the exception to the handler that was set before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;

    public CrashHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            PrefsStore prefs = new PrefsStore(context);
            prefs.putLong("GODEL_EXCEPTION_OFF", System.currentTimeMillis());
            prefs.putString("EXCEPTION_INFO", String.valueOf(throwable));
        } catch (Throwable ignored) {
            // the original exception matters more than the note
        }
        Thread.UncaughtExceptionHandler previous = DortarixBrowserFragment.defaultExceptionHandler;
        if (previous != null && previous != this) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
