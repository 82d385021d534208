/*
 * Null-tolerant string helpers. get turns null into an empty string, and every comparison returns
 * false when an input string is null rather than throwing. The compare methods ignore case and the
 * equals methods are case-sensitive, each with a variant that reads the other side from a string
 * resource.
 */
package com.galtatia.util;

import android.content.Context;

import kotlin.text.StringsKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class StringUtil {

    public static final StringUtil INSTANCE = new StringUtil();

    private StringUtil() {
    }

    public static final String get(String str) {
        if (str == null) {
            str = "";
        }
        return str;
    }

    /**
     * Case-insensitive, so compare("Yes", "yes") is true, while equals on the same pair is false.
     */
    public static final boolean compare(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        } else {
            return StringsKt.equals(s1, s2, true);
        }
    }

    public static final boolean equals(String s1, String s2) {
        if (s1 == null || s2 == null) {
            return false;
        } else {
            return StringsKt.equals(s1, s2, false);
        }
    }

    /**
     * False for null and for the empty string; a string made only of spaces still counts as
     * existing.
     */
    public static final boolean exists(String s) {
        if (s == null) {
            return false;
        } else {
            return !s.equals("");
        }
    }

    /**
     * Reads the resource string and compares it ignoring case. A failed lookup, such as an unknown
     * resource id, is recorded to Crashlytics and gives false.
     */
    public static final boolean compare(String s, int resId, Context context) {
        if (s == null) {
            return false;
        } else {
            try {
                String resString = context.getString(resId);
                return StringsKt.equals(s, resString, true);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }
    }

    /**
     * Same as the resource compare above, but case-sensitive.
     */
    public static final boolean equals(String s, int resId, Context context) {
        if (s == null) {
            return false;
        } else {
            try {
                String resString = context.getString(resId);
                return StringsKt.equals(s, resString, false);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return false;
            }
        }
    }

}
