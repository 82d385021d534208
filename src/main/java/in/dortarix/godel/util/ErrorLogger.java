package in.dortarix.godel.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import in.dortarix.godel.analytics.Analytics;
import in.dortarix.godel.analytics.AnalyticsEvent;

/**
 * Logging of the browser library: to logcat, and errors, alerts, flags and named events also to
 * the session analytics.
 */
public final class ErrorLogger {

    private static boolean debug = false;

    private ErrorLogger() {
    }

    /** Debug logging follows the host app's debuggable flag. */
    public static void attach(Context context) {
        if (context != null) {
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void notice(String tag, String message) {
        Log.i(tag, message);
    }

    public static void timing(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void alert(String tag, String message) {
        Log.w(tag, message);
        Analytics.getInstance().logWarning(message);
    }

    public static void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.FALLBACK);
        event.setName("error");
        event.setValue(message + (t == null ? "" : ": " + t));
        Analytics.getInstance().log(event);
    }

    public static void event(String tag, String name, String value) {
        Log.i(tag, name + " = " + value);
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.INFO);
        event.setName(name);
        event.setValue(value);
        Analytics.getInstance().log(event);
    }

    public static void logFlag(String tag, String name, String value) {
        Log.i(tag, "flag " + name + " = " + value);
        AnalyticsEvent event = new AnalyticsEvent();
        event.setSource(AnalyticsEvent.EventSource.GODEL);
        event.setLevel(AnalyticsEvent.EventLevel.CHECK);
        event.setName(name);
        event.setValue(value);
        Analytics.getInstance().log(event);
    }
}
