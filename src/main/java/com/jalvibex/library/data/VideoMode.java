package com.jalvibex.library.data;

/**
 * Public video capture modes. Stored integers are read as ordinals, so the order is fixed.
 */
public enum VideoMode {
    None,
    V1,
    V2,
    V3,
    V4
}
