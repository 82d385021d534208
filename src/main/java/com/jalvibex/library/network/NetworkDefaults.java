package com.jalvibex.library.network;

/**
 * Defaults of network logging.
 */
public class NetworkDefaults {
    /** Bodies larger than this many bytes are not recorded. */
    public static final int DEFAULT_BODY_SIZE_LIMIT = 64 * 1024;

    private NetworkDefaults() { }
}
