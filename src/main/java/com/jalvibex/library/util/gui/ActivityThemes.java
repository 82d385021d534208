/*
 * Reports whether an activity counts as transparent, judged by no-history flags on its launching
 * intent or its manifest entry. It also reads a theme's translucent and floating window attributes
 * into an ActivityThemeInfo. getThemeInfo obtains a TypedArray over themeAttrs and hands it to
 * readThemeInfo, which reads each attribute by its position in that array, so the array order and
 * those indexes must stay in step.
 */
package com.jalvibex.library.util.gui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.ActivityThemeInfo;

public class ActivityThemes {
    /**
     * Order matters: index 0 is windowIsTranslucent and index 1 is windowIsFloating, as
     * readThemeInfo reads them.
     */
    private static final int[] themeAttrs =
            {
                    android.R.attr.windowIsTranslucent,
                    android.R.attr.windowIsFloating
            };

    public static boolean isActivityTransparent(Activity activity) {
        if (activity == null) {
            return false;
        }

        // A no-history flag on the intent is enough to return true without asking the package
        // manager.
        if (activity.getIntent() != null && (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0) {
            return true;
        }

        try {
            ActivityInfo info = activity.getPackageManager()
                    .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info != null && (info.flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException exception) {
            // do nothing
        }

        // Reached when neither flag is set or the component lookup threw NameNotFoundException.
        return false;
    }

    public static ActivityThemeInfo getThemeInfo(Resources.Theme theme) {
        TypedArray attributes = theme.obtainStyledAttributes(themeAttrs);
        try {
            return readThemeInfo(
                    attributes,
                    JalvibexCore.getInstance().getApplication());
        } finally {
            // Recycled in finally, so the array is released even if reading throws; attributes
            // must not be used after this.
            attributes.recycle();
        }
    }

    private static ActivityThemeInfo readThemeInfo(
            TypedArray attributes,
            Context context) {
        // Resolved against the application from JalvibexCore rather than the theme's own context;
        // an absent attribute counts as false.
        boolean translucent = TypedArrayUtils.getBooleanOrDefault(
                context,
                attributes,
                0,
                false);
        boolean floating = TypedArrayUtils.getBooleanOrDefault(
                context,
                attributes,
                1,
                false);

        return new ActivityThemeInfo(translucent, floating);
    }
}
