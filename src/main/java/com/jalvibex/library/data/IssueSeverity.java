package com.jalvibex.library.data;

/**
 * Severities in rising order; the int values 1 to 5 follow the declaration order.
 */
public enum IssueSeverity {
    VeryLow(1),
    Medium(2),
    High(3),
    Critical(4),
    Blocker(5);

    private final int mIntValue;

    IssueSeverity(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Null for a value that no severity has.
     */
    public static IssueSeverity fromIntValue(int value) {
        for (IssueSeverity severity : values()) {
            if (severity.mIntValue == value) {
                return severity;
            }
        }
        return null;
    }
}
