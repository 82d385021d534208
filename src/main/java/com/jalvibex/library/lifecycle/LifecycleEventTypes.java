package com.jalvibex.library.lifecycle;

/**
 * Library lifecycle events reported to the host app; the int value is what wrappers receive.
 */
public enum LifecycleEventTypes {
    Paused(0),
    Resumed(1),
    AfterReportShown(2);

    private final int mIntValue;

    LifecycleEventTypes(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }
}
