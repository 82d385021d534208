/*
 * Maps public VideoMode values onto an internal set of capture modes and combines two modes into
 * one through merge. The merge result depends on the declaration order of the constants, so
 * reordering them changes what merge returns.
 */
package com.jalvibex.library.data;

import android.os.Build;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.util.DeviceInfoProvider;

public enum InternalVideoMode {

    None(VideoMode.None),
    V1(VideoMode.V1),
    V2(VideoMode.V2),
    /**
     * UnityOpenGl has no public counterpart, so getByVideoMode(null) returns it.
     */
    UnityOpenGl(null),
    V3(VideoMode.V3),
    V4(VideoMode.V4);

    private static final InternalVideoMode sPixelCopyReplacement = InternalVideoMode.V1;

    private final VideoMode mPublicMode;

    InternalVideoMode(VideoMode publicMode) {
        mPublicMode = publicMode;
    }

    public static InternalVideoMode getByVideoMode(VideoMode videoMode) {
        InternalVideoMode[] values = values();
        for (InternalVideoMode value : values) {
            if (value.mPublicMode == videoMode) {
                return value;
            }
        }

        // Unknown Video Mode Type found
        return null;
    }

    public boolean hasVideo() {
        return this != None;
    }

    public boolean capturesVideoWithKeyboard() {
        return this == V2;
    }

    public static InternalVideoMode merge(
            InternalVideoMode newMode,
            InternalVideoMode existingMode,
            InternalVideoMode defaultPopupReplacement) {
        // On SDK levels below JalvibexCore.maxStackDepth, or on Samsung devices, V3 on either side
        // is swapped for defaultPopupReplacement before comparing.
        if (Build.VERSION.SDK_INT < JalvibexCore.maxStackDepth || DeviceInfoProvider.isSamsung()) {
            if (newMode == V3) {
                newMode = defaultPopupReplacement;
            }
            if (existingMode == V3) {
                existingMode = defaultPopupReplacement;
            }
        }

        // Ordinals run None 0, V1 1, V2 2, UnityOpenGl 3, V3 4, V4 5. A V1 or V2 paired with
        // UnityOpenGl, V3 or V4 yields the higher mode, and any other pair yields the lower. For
        // example, V1 with V4 gives V4, None with V4 gives None, and V1 with V2 gives V1.
        int min = Math.min(newMode.ordinal(), existingMode.ordinal());
        int max = Math.max(newMode.ordinal(), existingMode.ordinal());

        if ((min == V2.ordinal() || min == V1.ordinal()) &&
                (max == V3.ordinal() || max == V4.ordinal() || max == UnityOpenGl.ordinal())) {
            return InternalVideoMode.values()[max];
        }

        return InternalVideoMode.values()[min];
    }
}
