package com.galtatia.ponchopayments.utils;

import android.util.Log;

/**
 * Debug logging of the payment library to logcat.
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
