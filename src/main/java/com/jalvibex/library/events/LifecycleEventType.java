/*
 * Names activity and application events and builds general events from them, using the constant's
 * name as the event name.
 */
package com.jalvibex.library.events;

import com.jalvibex.library.serverapi.data.event.GeneralEvent;

import java.util.HashMap;

public enum LifecycleEventType {
    ActivityCreated,
    ActivityStarted,
    ActivityResumed,
    ActivityPaused,
    ActivityStopped,
    ActivityDestroyed,
    ActivitySaveInstanceState,
    UIApplicationDidEnterBackgroundNotification,
    UIApplicationDidBecomeActiveNotification,
    UIApplicationStatusBarOrientationUserInfoKey,
    UIApplicationDidReceiveMemoryWarningNotification,
    UIApplicationSignificantTimeChangeNotification;

    /**
     * Stamps the event with the given time and puts the activity name in its parameters under
     * "name".
     */
    public GeneralEvent toNamedEvent(String activityName, long timestamp) {
        GeneralEvent event = new GeneralEvent(timestamp)
                .withName(this.toString());
        event.params = new HashMap<>();
        event.params.put("name", activityName);
        return event;
    }
    /**
     * Stores the numeric values of the two orientations under "prev" and "current"; a null
     * orientation throws on getValue.
     */
    public GeneralEvent toOrientationEvent(DeviceOrientation prev, DeviceOrientation cur, long timestamp) {
        GeneralEvent event = new GeneralEvent(timestamp)
                .withName(this.toString());
        event.params = new HashMap<>(2);
        event.params.put("prev", prev.getValue());
        event.params.put("current", cur.getValue());
        return event;
    }
}
