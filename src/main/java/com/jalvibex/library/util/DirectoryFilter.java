package com.jalvibex.library.util;

/**
 * Accepts or rejects one item (a directory, a view) during a search.
 */
public interface DirectoryFilter<T> {
    boolean accept(T item);
}
