/*
 * String helpers for null and empty checks, case changes using a locale from the Context
 * configuration or passed in, and small conversions.
 */
package com.jalvibex.library.util;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Locale;

public class StringUtils {
    private static String sLineSeparator;

    private StringUtils() {}

    public static String capitalizeAsInSentence(Context context, String string) {
        return capitalizeAsInSentence(string, context.getResources().getConfiguration().locale);
    }

    /**
     * Upper-cases the first character and lower-cases the rest with the given locale, so "hELLO
     * wORLD" becomes "Hello world"; null or empty gives "".
     */
    public static String capitalizeAsInSentence(String string, Locale locale) {
        if (isEmpty(string)) {
            return "";
        }

        String firstLetter = string.substring(0, 1).toUpperCase(locale);
        if (string.length() > 1) {
            return firstLetter + string.substring(1).toLowerCase(locale);
        }
        else {
            return firstLetter;
        }
    }

    /**
     * A null or empty encoding decodes with the platform default charset; an unknown name makes
     * Charset.forName throw.
     */
    public static String convertToString(byte[] bytes, String encoding) {
        if (StringUtils.isNullOrEmpty(encoding)) {
            return new String(bytes);
        }

        return new String(bytes, Charset.forName(encoding));
    }

    public static String emptyToNull(String string) {
        return isNullOrEmpty(string) ? null : string;
    }

    public static boolean equalsIgnoreCase(String left, String right) {
        if (left == null) {
            return right == null;
        }

        return left.equalsIgnoreCase(right);
    }

    /**
     * Cached on first call without locking, but every thread would store the same property value.
     */
    public static String getLineSeparator() {
        if (sLineSeparator == null) {
            sLineSeparator = System.getProperty("line.separator");
        }

        return sLineSeparator;
    }

    /**
     * Returns the part after the last dot, so "a.b.Foo" gives "Foo"; a name without a dot or
     * ending in a dot gives "", and null gives null.
     */
    public static String getSimpleClassName(String className) {
        if (className == null) {
            return null;
        }

        final int lastDot = className.lastIndexOf('.');
        if (lastDot < 0 || lastDot == className.length() - 1) {
            return "";
        }

        return className.substring(lastDot + 1);
    }

    public static boolean isEmpty(CharSequence string) {
        return (string == null || string.length() == 0);
    }

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static String toUpperCase(Context context, String string) {
        return toUpperCase(string, context.getResources().getConfiguration().locale);
    }

    /**
     * Null gives "" rather than null.
     */
    public static String toUpperCase(String string, Locale locale) {
        if (string == null) {
            return "";
        } else {
            return string.toUpperCase(locale);
        }
    }
}
