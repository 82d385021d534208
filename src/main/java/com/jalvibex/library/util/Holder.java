package com.jalvibex.library.util;

/**
 * Mutable box that lets an anonymous class hand a value back through an effectively final local.
 */
public class Holder<T> {
    public T value;

    public Holder(T t) {
        value = t;
    }

    public Holder() {
    }
}
