package com.jalvibex.library.data;

/**
 * Enumeration represents available disk memory on device, such as <code>Normal</code>, <code>Low</code>, or <code>Critical</code>.
 */
public enum DiskMemoryLevel {
    /**
     * Normal memory level.
     */
    Normal("normal"),
    /**
     * Low memory level.
     */
    Low("low"),
    /**
     * Critical memory level.
     */
    Critical("critical");

    private static final long CRITICAL_DISK_MEMORY_LEVEL = 30 * 1024 * 1024; // 30 Mb
    private static final long LOW_DISK_MEMORY_LEVEL = 50 * 1024 * 1024; // 50 Mb

    private String mStringValue;

    DiskMemoryLevel(String stringValue) {
        mStringValue = stringValue;
    }

    /**
     * Returns a {@link DiskMemoryLevel} value based on specified amount of free memory.
     * @param availableSize amount of free memory.
     * @return {@link DiskMemoryLevel} value.
     */
    public static DiskMemoryLevel getByFreeDiskMemorySize(long availableSize) {
        // Thresholds are in bytes and compared with strict less-than. Exactly 31,457,280 bytes (30
        // MiB) is Low; exactly 52,428,800 (50 MiB) is Normal.
        if (availableSize < CRITICAL_DISK_MEMORY_LEVEL) {
            return Critical;
        } else if (availableSize < LOW_DISK_MEMORY_LEVEL) {
            return Low;
        } else {
            return Normal;
        }
    }

    /**
     * Whether the specified value is {@link DiskMemoryLevel#Normal}.
     * @param value value to be checked.
     * @return true if the specified value is {@link DiskMemoryLevel#Normal} or is {@code null}.
     */
    public static boolean isNormal(DiskMemoryLevel value) {
        // null is treated as Normal.
        return value == Normal || value == null;
    }

    @Override
    public String toString() {
        // Returns the lowercase value, not name(), so valueOf cannot parse it back.
        return mStringValue;
    }
}
