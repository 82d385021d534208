package com.jalvibex.library.data;

/**
 * Whether an activity's theme makes its window translucent or floating.
 */
public class ActivityThemeInfo {
    public final boolean translucent;
    public final boolean floating;

    public ActivityThemeInfo(boolean translucent, boolean floating) {
        this.translucent = translucent;
        this.floating = floating;
    }

}
