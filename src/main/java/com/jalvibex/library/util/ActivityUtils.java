package com.jalvibex.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Checks on the app's and the device's state that decide what the library may do.
 */
public class ActivityUtils {
    private ActivityUtils() { }

    /**
     * True on a JVM test host (Robolectric), where device services such as battery and Wi-Fi
     * can't be asked.
     */
    public static boolean isTestEnvironment(Context context) {
        return "robolectric".equals(Build.FINGERPRINT);
    }

    public static boolean isUnavailable(Context context) {
        return context == null;
    }

    public static boolean isDisabled(Context context) {
        return context == null;
    }

    /**
     * Multi-window mode exists from API 24.
     */
    public static boolean isMultiWindowUnsupported(Activity activity) {
        return activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }

    /**
     * Instant apps may not read external storage, battery or network details, and a test host
     * has none to read.
     */
    public static boolean hasLimitedAccess(Context context) {
        return isInstantApp(context) || isTestEnvironment(context);
    }
}
