package com.jalvibex.library;

/**
 * How frames are laid out for the encoder: fixed to one orientation, or Mixed (a square frame that
 * fits both).
 */
public enum EncodingMode {
    Portrait,
    Landscape,
    Mixed
}
