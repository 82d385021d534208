/*
 * Passes each onEvent call on to a list of listeners in list order. The list is filled only by the
 * constructor, from the listeners passed to it.
 */
package com.jalvibex.library.events;

import java.util.ArrayList;
import java.util.List;

public class CompositeEventListener implements EventListener {

    private final List<EventListener> listeners = new ArrayList<>();

    public CompositeEventListener() {
    }

    public CompositeEventListener(List<EventListener> listeners) {
        this.listeners.addAll(listeners);
    }

    @Override
    public void onEvent(String eventName, Object eventValue) {
        for (EventListener l : this.listeners) {
            l.onEvent(eventName, eventValue);
        }
    }
}
