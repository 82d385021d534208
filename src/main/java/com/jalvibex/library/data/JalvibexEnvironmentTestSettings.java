package com.jalvibex.library.data;

/**
 * Environment values forced by the library's internal tests; a null value means "not forced".
 */
public class JalvibexEnvironmentTestSettings {
    private DiskMemoryLevel diskMemoryLevel;

    public DiskMemoryLevel getDiskMemoryLevel() {
        return diskMemoryLevel;
    }

    public JalvibexEnvironmentTestSettings setDiskMemoryLevel(DiskMemoryLevel diskMemoryLevel) {
        this.diskMemoryLevel = diskMemoryLevel;
        return this;
    }
}
