package com.jalvibex.library.data;

/**
 * Where a bundle generation is stored.
 */
public enum StorageType {
    Internal,
    External
}
