/*
 * Probes at class load which Material and AndroidX view classes are present, and matches views and
 * layout params by exact runtime class name, so subclasses never match. getScrollFlags reads
 * AppBarLayout scroll flags reflectively, caching the loaded class and method in static fields.
 * After its first failure it returns the default for good.
 */
package com.jalvibex.library.util;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class ViewClassDetector {
    /**
     * The value is 0 before any probe, 2 once a first-argument name loads and 1 once a
     * second-argument name does; later probes then try only the matching name. It must stay
     * declared above the flags, because static initializers run in textual order and a later
     * declaration would reset it to 0.
     */
    public static int detectedLibraryState = 0;

    public static boolean hasNavigationView = isClassAvailable("com.google.android.material.navigation.NavigationView", "com.google.android.material.navigation.NavigationView");
    public static boolean hasTabLayout = isClassAvailable("com.google.android.material.tabs.TabLayout", "com.google.android.material.tabs.TabLayout");
    /**
     * Probed only in the static block below, and only when both TabLayout and AppBarLayout were
     * found; otherwise it stays false.
     */
    public static boolean hasNestedScrollView = false;
    public static boolean hasAppBarLayout = isClassAvailable("com.google.android.material.appbar.AppBarLayout", "com.google.android.material.appbar.AppBarLayout");

    static {
        if (hasTabLayout && hasAppBarLayout) {
            hasNestedScrollView = isClassAvailable("androidx.core.widget.NestedScrollView", "androidx.core.widget.NestedScrollView");
        }
    }

    private ViewClassDetector() {}

    private static boolean isClassAvailable(String className, String newClassName) {
        if (detectedLibraryState != 1) {
            try {
                Class.forName(className);
                detectedLibraryState = 2;
                return true;
            } catch (Exception e) { /*ignored*/ }
        }

        if (detectedLibraryState != 2) {
            try {
                Class.forName(newClassName);
                detectedLibraryState = 1;
                return true;
            } catch (Exception e) { /*ignored*/ }
        }

        return false;
    }

    public static boolean isTabLayout(View view) {
        String name = view.getClass().getName();
        return  "com.google.android.material.tabs.TabLayout".equals(name) ||
                "com.google.android.material.tabs.TabLayout".equals(name);
    }

    public static boolean isNavigationView(View view) {
        String name = view.getClass().getName();
        return  "com.google.android.material.navigation.NavigationView".equals(name) ||
                "com.google.android.material.navigation.NavigationView".equals(name);
    }

    public static boolean isNestedScrollView(View view) {
        String name = view.getClass().getName();
        return "androidx.core.widget.NestedScrollView".equals(name) ||
               "androidx.core.widget.NestedScrollView".equals(name);
    }

    public static boolean isCoordinatorLayout(View view) {
        String name = view.getClass().getName();
        return  "androidx.coordinatorlayout.widget.CoordinatorLayout".equals(name) ||
                "androidx.coordinatorlayout.widget.CoordinatorLayout".equals(name);
    }

    public static boolean isAppBarLayout(View view) {
        String name = view.getClass().getName();
        return  "com.google.android.material.appbar.AppBarLayout".equals(name) ||
                "com.google.android.material.appbar.AppBarLayout".equals(name);
    }

    public static boolean isAppBarLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (layoutParams == null) return false;
        String name = layoutParams.getClass().getName();
        return  "com.google.android.material.appbar.AppBarLayout$LayoutParams".equals(name) ||
                "com.google.android.material.appbar.AppBarLayout$LayoutParams".equals(name);
    }

    private static boolean scrollFlagsUnsupported = false;

    public static int getScrollFlags(ViewGroup.LayoutParams layoutParams, int defaultRetVal) {
        // Once any lookup or invocation has failed, every later call returns defaultRetVal without
        // trying again.
        if (scrollFlagsUnsupported) {
            return defaultRetVal;
        }

        // layoutParams must be non-null, because getClass is called outside the try.
        String name = layoutParams.getClass().getName();
        try {
            Class paramsClass = loadLayoutParamsClass(name);
            Method getScrollFlagsMethod = getScrollFlagsMethod(paramsClass);

            // The cast unboxes the Integer that invoke returns; any other result type throws
            // inside the try and latches the fallback.
            return (int) getScrollFlagsMethod.invoke(layoutParams);
        } catch (Exception e) {
            InternalLogger.logError(TAG, "Failed to invoke getScrollFlags() method", e);
            scrollFlagsUnsupported = true;
            return defaultRetVal;
        }
    }

    private static Class layoutParamsClass = null;

    /**
     * The class loaded on the first call is returned on every later call, whatever name is passed.
     */
    private static Class loadLayoutParamsClass(String name) throws ClassNotFoundException {
        if (layoutParamsClass == null) {
            layoutParamsClass = Class.forName(name);
        }

        return layoutParamsClass;
    }

    private static Method scrollFlagsMethod = null;

    private static Method getScrollFlagsMethod(Class layoutParamsClass) throws NoSuchMethodException {
        if (scrollFlagsMethod == null) {
            scrollFlagsMethod = layoutParamsClass.getMethod("getScrollFlags");
        }

        return scrollFlagsMethod;
    }

    private static final String TAG = "p";
}
