/*
 * Converts epoch milliseconds to and from UTC timestamp strings and builds epoch values from date
 * fields. All calls share one formatter and one lazily created Calendar, which is why every public
 * method is synchronized.
 */
package com.jalvibex.library.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    static private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.UK);
    private static Calendar calendar;

    static {
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private DateUtils() {}

    public static synchronized String formatUtc(long timestamp){
        return formatter.format(new Date(timestamp)) + "Z";
    }

    public static synchronized long parseUtc(String str) {
        if (StringUtils.isNullOrEmpty(str) || "null".equalsIgnoreCase(str)) {
            return 0L;
        }

        try {
            // DateFormat.parse reads only as far as the pattern needs, so the trailing Z that
            // formatUtc appends is left unread. Input that cannot be parsed is logged and yields
            // 0, like empty input.
            return formatter.parse(str).getTime();
        } catch (ParseException e) {
            InternalLogger.logError(TAG, "Failed to parse string: " + str, e);
        }

        return 0L;
    }

    public static synchronized long toEpochMillis(int year, int month, int day, int hour, int minute, int second, int millis) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        // The Calendar uses the default time zone, not UTC, and month is zero-based. clear() also
        // zeroes milliseconds, so millis is added afterwards.
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);

        return calendar.getTimeInMillis() + millis;
    }

    private static final String TAG = "r";
}
