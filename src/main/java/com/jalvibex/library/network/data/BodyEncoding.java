package com.jalvibex.library.network.data;

/**
 * Content-Encoding of a recorded HTTP body.
 */
public enum BodyEncoding {
    Identity,
    Gzip,
    Deflate;

    /**
     * True for an encoding that has to be decoded before the body can be read.
     */
    public static boolean hasEncoding(BodyEncoding encoding) {
        return encoding != null && encoding != Identity;
    }
}
