package com.jalvibex.library.util;

/**
 * Decides whether a list element matches the searched item.
 */
public interface ElementMatcher<T> {
    boolean matches(T element, T item);
}
