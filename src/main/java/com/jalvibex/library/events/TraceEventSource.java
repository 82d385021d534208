/*
 * An event source that can also pause recording and supplies a map of its current trace values,
 * keyed by trace name.
 */
package com.jalvibex.library.events;

import com.jalvibex.library.serverapi.data.event.TraceEvent;

import java.util.HashMap;

public interface TraceEventSource extends EventPauseControl {
    HashMap<String, TraceEvent> getEventSnapshot();
}
