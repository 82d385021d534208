/*
 * Reads the DEBUG, BUILD_TYPE and FLAVOR constants of the host app's BuildConfig class by
 * reflection and caches them in static fields. Each public getter first calls loadBuildConfig,
 * which does the lookup at most once per process under the class lock, then returns the cached
 * value.
 */
package com.jalvibex.library.util;

import android.content.Context;

public class AppBuildConfig {
    private static final String TAG = "a";

    private static volatile boolean loaded = false;
    /**
     * Boxed so it stays null when the lookup fails, so callers of isDebug must handle a null
     * result.
     */
    private static volatile Boolean debug;
    private static volatile String buildType;
    private static volatile String flavor;

    private AppBuildConfig() {}

    public static Boolean isDebug(Context context) {
        loadBuildConfig(context);
        return debug;
    }

    public static String getBuildType(Context context) {
        loadBuildConfig(context);
        return buildType;
    }

    public static String getFlavor(Context context) {
        loadBuildConfig(context);
        return flavor;
    }

    private static void loadBuildConfig(Context context) {
        synchronized (AppBuildConfig.class) {
            // loaded is set after every outcome, so a missing class or a failed read is never
            // retried and the fields keep null.
            if (!loaded) {
                String packageName = context.getApplicationContext().getPackageName();
                String className = packageName + ".BuildConfig";
                try {
                    Class clazz = Class.forName(className);
                    debug = ((Boolean) clazz.getField("DEBUG").get(clazz)).booleanValue();
                    buildType = (String)clazz.getField("BUILD_TYPE").get(clazz);
                    flavor = (String)clazz.getField("FLAVOR").get(clazz);
                }
                catch (ClassNotFoundException ignored) {}
                catch (Exception e) {
                    InternalLogger.logError(TAG, "AppBuildConfigHelper.debug() method failed", e);
                }
                loaded = true;
            }
        }
    }
}
