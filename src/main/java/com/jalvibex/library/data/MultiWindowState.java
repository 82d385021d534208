/*
 * Tells which half of the screen a window rect occupies. It reads display metrics and orientation
 * from the JalvibexCore singleton unless the caller passes them in.
 */
package com.jalvibex.library.data;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.util.DeviceInfoProvider;

public enum MultiWindowState {
    Left,
    Right,
    Top,
    Bottom;

    /**
     * Requires an initialized JalvibexCore instance for display metrics and orientation.
     */
    public static MultiWindowState get(Rect rect) {
        DeviceInfoProvider deviceInfoProvider = JalvibexCore.getInstance().getDeviceInfoProvider();
        DisplayMetrics displayMetrics = deviceInfoProvider.getDisplayMetrics(JalvibexCore.getInstance().getApplication());
        int orientation = deviceInfoProvider.getOrientation(JalvibexCore.getInstance().getApplication());
        return get(rect, orientation, displayMetrics);
    }

    public static MultiWindowState get(Rect rect, int orientation, DisplayMetrics displayMetrics) {
        if (rect == null) {
            return null;
        }

        // In portrait, a rect whose top lies within the top 15% of the display height is Top. For
        // example, with heightPixels 2000 the cutoff is 300, so top 0 gives Top and top 1050 gives
        // Bottom.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rect.top < displayMetrics.heightPixels * 0.15) {
                return Top;
            }

            return Bottom;
        }

        // Landscape applies the same 15% rule to left against widthPixels, and any other
        // orientation returns null.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rect.left < displayMetrics.widthPixels * 0.15) {
                return Left;
            }

            return Right;
        }

        return null;
    }
}
