package com.galtatia.util;

import android.util.Log;

/**
 * Thin wrapper over {@link Log} with tags made from class names.
 */
public class LogUtils {

    private static final String LOG_PREFIX = "galtatia_";
    private static final int MAX_LOG_TAG_LENGTH = 23;

    private LogUtils() {
    }

    public static String makeLogTag(String str) {
        if (str == null) str = "";
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX.length()) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX.length() - 1);
        }
        return LOG_PREFIX + str;
    }

    public static String makeLogTag(Class<?> cls) {
        return makeLogTag(cls.getSimpleName());
    }

    public static void debug(final String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(final String tag, String message, Throwable cause) {
        Log.d(tag, String.valueOf(message), cause);
    }

    public static void verbose(final String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void verbose(final String tag, String message, Throwable cause) {
        Log.v(tag, String.valueOf(message), cause);
    }

    public static void info(final String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(final String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(final String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(final String tag, String message, Throwable cause) {
        Log.e(tag, String.valueOf(message), cause);
    }
}
