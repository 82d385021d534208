package com.jalvibex.library.events;

/**
 * A receiver of recorded events that a wrapper may set on the core.
 */
public interface EventSink {
}
