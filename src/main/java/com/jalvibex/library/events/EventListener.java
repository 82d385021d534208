package com.jalvibex.library.events;

/**
 * Receives the library's named events with their values.
 */
public interface EventListener {
    void onEvent(String eventName, Object eventValue);
}
