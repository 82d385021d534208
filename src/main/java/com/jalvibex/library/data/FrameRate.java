package com.jalvibex.library.data;

/**
 * Recording frame rate presets; the int values 1 to 3 follow the declaration order.
 */
public enum FrameRate {
    Low(1),
    Medium(2),
    High(3);

    private final int mIntValue;

    FrameRate(int intValue) {
        mIntValue = intValue;
    }

    public int getIntValue() {
        return mIntValue;
    }

    /**
     * Null for a value that no preset has.
     */
    public static FrameRate fromIntValue(int value) {
        for (FrameRate frameRate : values()) {
            if (frameRate.mIntValue == value) {
                return frameRate;
            }
        }
        return null;
    }
}
