/*
 * Lets callers stop and restart event recording by an event source.
 */
package com.jalvibex.library.events;

public interface EventPauseControl {
    void pauseEvents();
    void resumeEvents();
}
