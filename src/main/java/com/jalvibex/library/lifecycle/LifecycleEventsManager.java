package com.jalvibex.library.lifecycle;

import com.jalvibex.library.util.InternalLogger;

/**
 * Hands the library's lifecycle events to the one listener the host app set, if any.
 */
public class LifecycleEventsManager {
    private static final String TAG = LifecycleEventsManager.class.getSimpleName();
    private static final LifecycleEventsManager instance = new LifecycleEventsManager();

    private volatile LifecycleEventListener listener;

    private LifecycleEventsManager() { }

    public static LifecycleEventsManager getInstance() {
        return instance;
    }

    public void setListener(LifecycleEventListener listener) {
        this.listener = listener;
    }

    /**
     * A listener that throws is logged and does not reach the caller.
     */
    public void onLifecycleEvent(LifecycleEventTypes eventType) {
        LifecycleEventListener current = listener;
        if (current == null) {
            return;
        }
        try {
            current.onEvent(eventType);
        } catch (Exception e) {
            InternalLogger.logError(TAG, "Lifecycle listener failed for " + eventType, e);
        }
    }
}
