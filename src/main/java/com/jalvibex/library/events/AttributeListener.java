package com.jalvibex.library.events;

/**
 * Told when a library attribute is set or changed.
 */
public interface AttributeListener {
    void onAttributeChanged(String name, Object config);
}
