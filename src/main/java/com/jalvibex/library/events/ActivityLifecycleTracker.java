/*
 * Receives Android activity lifecycle callbacks, forwards each one to an optional delegate, and
 * records lifecycle events, per-class start and resume counts, per-instance start times, and trace
 * values for app state, current view and capture state in the shared event tracker. Starting an
 * activity marks the app as in the foreground. When the started count drops to zero, a one-second
 * delayed task is posted back to the main thread, and it records the background state unless an
 * activity started in between. Resumed activities are held weakly in a set and a reference, so
 * getCurrentActivity can answer without keeping them alive. CaptureGuard combines the window
 * secure flag with ignored-screen and package-prefix checks into a cached decision.
 */
package com.jalvibex.library.events;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.jalvibex.library.ActivityTracker;
import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.data.AppLifecycleListener;
import com.jalvibex.library.data.MultiWindowMode;
import com.jalvibex.library.events.tracking.EventTracker;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.CollectionUtils;
import com.jalvibex.library.util.MainThreadUtils;
import com.jalvibex.library.util.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, ActivityTracker, TraceEventSource {

    private static final String TAG = ActivityLifecycleTracker.class.getSimpleName();

    /**
     * Holds the inputs for the capture decision: the FLAG_SECURE state of the last resumed window,
     * the ignored screen names, and a cached result of matching started activity class names
     * against them. Every non-private method synchronizes on the guard, so the list and the cache
     * change together.
     */
    private class CaptureGuard {
        private boolean secureFlagSet;
        private final List<String> ignoredScreens = new ArrayList<>();
        private boolean paymentDetected;
        /**
         * Cleared by invalidateCache whenever the ignored list or the set of started activities
         * changes, and set again once updatePaymentDetection has recomputed paymentDetected.
         */
        private boolean cacheValid;
        synchronized void invalidateCache() {
            this.cacheValid = false;
        }
        /**
         * A set secure flag short-circuits the check, so the cached scan runs only when the flag
         * is clear.
         */
        synchronized boolean isSecureVisible() {
            return secureFlagSet || this.updatePaymentDetection();
        }
        synchronized boolean containsIgnoredScreen(String name) {
            return ignoredScreens.contains(name);
        }
        /**
         * Runs under the guard's lock, through isSecureVisible. When the cache is invalid it
         * recomputes the result: true if any started class name equals an ignored screen or starts
         * with one of two fixed package prefixes. For example, ignored ["a.B"] with started keys
         * {"a.B"} gives true until the next invalidation.
         */
        private boolean updatePaymentDetection() {
            if (!this.cacheValid) {
                // Scans a copy of the started-activity keys, because the concurrent map may change
                // while the scan runs.
                ArrayList<String> activities = new ArrayList<>(CollectionUtils.keySetOrNull(ActivityLifecycleTracker.this.startedActivityCounts));
                this.paymentDetected = !Collections.disjoint(ignoredScreens, activities) || hasPaymentPackage(activities);
                this.cacheValid = true;
            }
            return this.paymentDetected;
        }
        synchronized void removeIgnoredScreen(String name) {
            this.ignoredScreens.remove(name);
            this.invalidateCache();
        }
        synchronized void setSecureFlag(boolean secureFlag) {
            this.secureFlagSet = secureFlag;
        }
        synchronized void addIgnoredScreen(String name) {
            this.ignoredScreens.add(name);
            this.invalidateCache();
        }

        /**
         * Checks each class name against the fixed prefixes; a null list gives false.
         */
        private boolean hasPaymentPackage(final ArrayList<String> activities) {
            if (activities == null) {
                return false;
            }
            for (String activity : activities) {
                if (activity != null && activity.startsWith("com.braintreepayments") ||
                        activity.startsWith("io.card.payment")) {
                    return true;
                }
            }
            return false;
        }
    }

    private final CaptureGuard captureGuard = new CaptureGuard();

    /**
     * Guards the activities set and currentActivityRef so they are updated and read as a pair.
     */
    private final Object lock = new Object();
    /**
     * Latest app_state and view trace values kept locally for getEventSnapshot.
     */
    private final ConcurrentHashMap<String, TraceEvent> traceEvents = new ConcurrentHashMap<>();
    /**
     * Weak, so the last resumed activity can still be collected; getLastResumedActivity then
     * returns null.
     */
    private WeakReference<Activity> currentActivityRef;
    /**
     * Activities that are currently resumed: added on resume, removed on pause, held weakly and
     * accessed under lock.
     */
    private final Set<Activity> activities;
    /**
     * True until the first create, start or resume callback; onActivityCreated uses it to call
     * onFirstActivityCreated.
     */
    private boolean firstLaunch;
    private AppLifecycleListener lifecycleListener;
    private Application.ActivityLifecycleCallbacks delegate;
    /**
     * Started but not yet stopped instances, counted per class name. A key is removed when its
     * count reaches zero, so an empty map means nothing is started.
     */
    private final ConcurrentHashMap<String, Integer> startedActivityCounts = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Integer> resumedActivityCounts = new ConcurrentHashMap<>();
    /**
     * Number of SendBundleActivity instances created and not yet destroyed; isInForeground reports
     * whether it is above zero.
     */
    private int sendBundleCount;
    /**
     * Delayed background notification scheduled by onActivityStopped and cancelled when an
     * activity starts.
     */
    private ScheduledFuture backgroundFuture;
    private volatile int rotationAnimation;
    /**
     * Time of the last multi-window query; getMultiWindowMode reuses multiWindowMode for 50 ms
     * after it.
     */
    private volatile long multiWindowCheckTime = 0;
    private volatile MultiWindowMode multiWindowMode;
    private final EventTracker eventRecorder;

    /**
     * When false, the per-callback lifecycle events and the recorder's view trace are skipped,
     * while counts and app state are still tracked.
     */
    private boolean eventsEnabled;

    /**
     * Start time in ms for each activity instance key, removed when that instance stops; exposed
     * through addTimedEvents.
     */
    private final ConcurrentHashMap<String, Long> startTimestamps = new ConcurrentHashMap<>();

    public ActivityLifecycleTracker() {
        this.activities = CollectionUtils.newWeakSet();
        this.firstLaunch = true;
        this.sendBundleCount = 0;
        this.eventsEnabled = true;
        // Takes the event tracker from the core singleton, so the core must exist before this
        // tracker is built.
        this.eventRecorder = JalvibexCore.getInstance().getLogger();
    }

    public void setLifecycleListener(AppLifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    @Override
    public void pauseEvents() {
        this.eventsEnabled = false;
    }
    @Override
    public void resumeEvents() {
        this.eventsEnabled = true;
    }

    /**
     * Adds a screen name to the ignored screen name list
     *
     * @param screenName New ignored screen name
     */
    public void addIgnoredScreen(String screenName) {
        this.captureGuard.addIgnoredScreen(screenName);
        // Records a fresh capture trace stamped now, right after the ignored list changes.
        this.eventRecorder.setTraceEvent("capture", createCurrentTraceEvent());
    }

    public boolean isIgnoredScreen(String screenName) {
        return this.captureGuard.containsIgnoredScreen(screenName);
    }

    /**
     * Removes a screen name from the ignored screen name list
     *
     * @param screenName name of removed screen
     */
    public void removeIgnoredScreen(String screenName) {
        this.captureGuard.removeIgnoredScreen(screenName);
        this.eventRecorder.setTraceEvent("capture", createCurrentTraceEvent());
    }

    public Application.ActivityLifecycleCallbacks getDelegate() {
        return this.delegate;
    }

    public void setDelegate(Application.ActivityLifecycleCallbacks delegate) {
        this.delegate = delegate;
    }

    /**
     * Fills the reference only when no resumed activity is known or the known one has been
     * collected, so a real resume is never overwritten.
     */
    public void setActivityIfAbsent(Activity activity) {
        if (activity != null && this.getLastResumedActivity() == null) {
            this.currentActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // firstLaunch is cleared at the end of this method, so the listener fires only for the
            // first created activity, and not at all if a start or resume callback ran first.
            if (this.firstLaunch && this.lifecycleListener != null) {
                this.lifecycleListener.onFirstActivityCreated(savedInstanceState);
            }

            if (this.delegate != null) {
                this.delegate.onActivityCreated(activity, savedInstanceState);
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivityCreated
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }

            if (activity instanceof SendBundleActivity) {
                ++this.sendBundleCount;
            }

            this.firstLaunch = false;
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity created event.", ex);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (this.delegate != null) {
                this.delegate.onActivityDestroyed(activity);
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivityDestroyed
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }

            if (activity instanceof SendBundleActivity) {
                --this.sendBundleCount;
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity destroyed event.", ex);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            this.firstLaunch = false;

            // Counts the start before delegating, so the delegate and the foreground check below
            // already see this activity as started.
            this.trackStartedActivity(activity);

            if (this.delegate != null) {
                this.delegate.onActivityStarted(activity);
            }

            // The local app_state always becomes Foreground here, while the recorder's copy
            // changes only on a real return from the background below.
            TraceEvent appState = new TraceEvent(System.currentTimeMillis());
            appState.value = EventTracker.AppState.Foreground.toString();
            this.traceEvents.put("app_state", appState);
            // Cancelling with false lets a task that is already running finish;
            // notifyGoToBackground then finds a non-empty started map and returns.
            if (backgroundFuture != null) {
                backgroundFuture.cancel(false);
            }

            // A non-null future means a background task was scheduled at some point. The recorder
            // is switched to Foreground only if it last held Background or nothing. Outside
            // service mode, the first start ever skips this block.
            if (backgroundFuture != null || JalvibexCore.getInstance().isServiceMode()) {
                Object currentAppState = this.eventRecorder.getTraceValue("app_state");
                if (currentAppState == null || currentAppState.toString().equals(EventTracker.AppState.Background.toString())) {
                    InternalLogger.logTrace(TAG, "onGoToForeground");
                    this.eventRecorder.setTraceEvent("app_state", appState);

                    GeneralEvent event = new GeneralEvent().withName(LifecycleEventType.UIApplicationDidBecomeActiveNotification.toString());
                    this.eventRecorder.addEvent(event, true);
                    // Stores the foreground time on the core state, using the event's own
                    // timestamp.
                    JalvibexCore.getInstance().state.setLastAppGoToForegroundTimestamp(event.timestamp);
                }
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivityStarted
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity started event.", ex);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            // Decrements first, so the emptiness check below already treats this activity as
            // stopped.
            this.untrackStoppedActivity(activity);

            if (this.delegate != null) {
                this.delegate.onActivityStopped(activity);
            }

            // Runs only when no class remains started. Moving from A to B starts B before A stops,
            // so the map is never empty then and nothing is scheduled.
            if (this.startedActivityCounts.isEmpty()) {

                // Waits 1000 ms on the secondary executor, then posts to the main thread, so the
                // final check runs on the main thread with the lifecycle callbacks.
                this.backgroundFuture = JalvibexCore.getInstance().getSecondaryExecutor().schedule(
                        new Runnable() {
                            @Override
                            public void run() {
                                MainThreadUtils.runOnMainThread(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    notifyGoToBackground();
                                                } catch (Exception | OutOfMemoryError ex) {
                                                    InternalLogger.logError(TAG, "Failed to execute mAppInBackgroundFuture.", ex);
                                                }
                                            }
                                        });
                            }
                        }, 1000, TimeUnit.MILLISECONDS);
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivityStopped
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity stopped event.", ex);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            this.firstLaunch = false;

            // Updates the set and the reference together under the lock, so getCurrentActivity
            // sees a consistent pair.
            synchronized (this.lock) {
                this.activities.add(activity);
                this.currentActivityRef = new WeakReference<>(activity);
            }

            // A resume with no counted start for this class, for example when the tracker was
            // registered after the activity had started, runs the start handling first so counts
            // and foreground state stay consistent.
            if (!this.isActivityCounted(activity, this.startedActivityCounts)) {
                this.onActivityStarted(activity);
            }

            // The rotationAnimation window attribute exists only from API 18.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.rotationAnimation = activity.getWindow().getAttributes().rotationAnimation;
            }
            // Copies this window's FLAG_SECURE into the capture guard and records a capture trace.
            this.updateSecureFlag(activity);

            this.incrementActivityCount(activity, this.resumedActivityCounts);


            if (this.delegate != null) {
                this.delegate.onActivityResumed(activity);
            }

            // The view trace is kept locally even while events are paused, so getEventSnapshot
            // still reports the current screen.
            TraceEvent traceEvent = new TraceEvent(System.currentTimeMillis());
            traceEvent.value = activity.getLocalClassName();
            this.traceEvents.put("view", traceEvent);

            if (this.eventsEnabled) {
                this.eventRecorder.setTraceEvent("view", traceEvent);
                this.eventRecorder.addEvent(LifecycleEventType.ActivityResumed
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity resumed event.", ex);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            synchronized (this.lock) {
                this.activities.remove(activity);
            }

            // Lowers the resume count for this class; a class that has no count is ignored.
            this.decrementActivityCount(activity, this.resumedActivityCounts);

            if (this.delegate != null) {
                this.delegate.onActivityPaused(activity);
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivityPaused
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity paused event.", ex);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        try {
            if (this.delegate != null) {
                this.delegate.onActivitySaveInstanceState(activity, outState);
            }

            if (this.eventsEnabled) {
                this.eventRecorder.addEvent(LifecycleEventType.ActivitySaveInstanceState
                        .toNamedEvent(activity.getLocalClassName(), System.currentTimeMillis()), false);
            }
        } catch (Exception | OutOfMemoryError ex) {
            InternalLogger.logError(TAG, "Failed to handle activity save instance state event.", ex);
        }

    }

    @Override
    public boolean isInForeground() {
        // Depends only on live SendBundleActivity instances between create and destroy, not on
        // started activities in general.
        return this.sendBundleCount > 0;
    }

    @Override
    public boolean isPaused() {
        // True while an activity of any of these three classes is started, checked by class name.
        return this.startedActivityCounts.containsKey(SendBundleActivity.class.getName()) ||
                this.startedActivityCounts.containsKey(EditScreenshotActivity.class.getName()) ||
                this.startedActivityCounts.containsKey(FeedbackActivity.class.getName());
    }

    @Override
    public void addTimedEvents(List<Map.Entry<String, Long>> timedEvents) {
        // Appends one entry per started activity instance, holding its start time in ms.
        timedEvents.addAll(this.startTimestamps.entrySet());
    }

    @Override
    public Activity getCurrentActivity() {
        synchronized (this.lock) {
            // With exactly one resumed activity, that one is returned. With zero or several, the
            // last resumed reference decides, and it may be null once collected.
            if (this.activities.size() == 1) {
                Activity activity = findAnyActivity();
                if (activity != null) {
                    return activity;
                }
            }

            return getLastResumedActivity();
        }
    }

    /**
     * Runs on the main thread 1 s after the last stop and returns early if an activity has started
     * since. The timestamp is backdated by the same 1000 ms delay, so a stop at t=5000 handled at
     * t=6000 is recorded at t=5000.
     */
    private void notifyGoToBackground() {
        if (!this.startedActivityCounts.isEmpty()) {
            return;
        }

        InternalLogger.logTrace(TAG, "onGoToBackground");
        long timestamp = System.currentTimeMillis() - 1000;
        TraceEvent traceEvent = new TraceEvent(timestamp);
        traceEvent.value = EventTracker.AppState.Background.toString();
        this.traceEvents.put("app_state", traceEvent);
        this.eventRecorder.setTraceEvent("app_state", traceEvent);

        GeneralEvent event = new GeneralEvent(timestamp)
                .withName(LifecycleEventType.UIApplicationDidEnterBackgroundNotification.toString());

        this.eventRecorder.addEvent(event, false);
    }

    /**
     * Returns the first element of the weak set in iteration order, or null when it is empty.
     */
    private Activity findAnyActivity() {
        synchronized (this.lock) {
            for (Activity a : this.activities) {
                return a;
            }
            return null;
        }
    }

    private Activity getLastResumedActivity() {
        WeakReference<Activity> activityRef = this.currentActivityRef;
        return (activityRef == null) ? null : activityRef.get();
    }

    private void updateSecureFlag(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        // The value from the newly resumed window replaces the previous one, so the guard reflects
        // only the last resumed activity.
        this.captureGuard.setSecureFlag((flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        this.eventRecorder.setTraceEvent("capture", createCurrentTraceEvent());
    }

    @Override
    public boolean isInMultiWindow() {
        // Returns the capture guard decision: true when the last resumed window is secure or a
        // started class matches an ignored screen or a package prefix.
        return this.captureGuard.isSecureVisible();
    }

    private boolean isActivityCounted(Activity activity, Map<String, Integer> storage) {
        return storage.containsKey(activity.getClass().getName());
    }

    /**
     * Keys by class name, so instances of one class share a counter; two started instances give a
     * count of 2.
     */
    private void incrementActivityCount(Activity activity, Map<String, Integer> storage) {
        String className = activity.getClass().getName();
        if (!storage.containsKey(className)) {
            storage.put(className, 1);
        } else {
            storage.put(className, storage.get(className) + 1);
        }
    }

    /**
     * Removes the key at count 1 instead of storing 0, so containsKey and isEmpty mean "at least
     * one". Unknown classes are ignored, so an unmatched stop never makes a count negative.
     */
    private void decrementActivityCount(Activity activity, Map<String, Integer> storage) {
        String className = activity.getClass().getName();
        if (!storage.containsKey(className)) {
            return;
        }

        int count = storage.get(className);
        if (count == 1) {
            storage.remove(className);
        } else {
            storage.put(className, --count);
        }
    }

    private void trackStartedActivity(Activity activity) {
        this.incrementActivityCount(activity, this.startedActivityCounts);
        this.startTimestamps.put(ObjectUtils.getInstanceKey(activity), System.currentTimeMillis());
        this.captureGuard.invalidateCache();
        this.eventRecorder.setTraceEvent("capture", createCurrentTraceEvent());
        
    }

    private void untrackStoppedActivity(Activity activity) {
        this.decrementActivityCount(activity, this.startedActivityCounts);
        this.startTimestamps.remove(ObjectUtils.getInstanceKey(activity));
        this.captureGuard.invalidateCache();

        long currentTimestamp = System.currentTimeMillis();
        // The capture state is recorded one millisecond before the current time
        this.eventRecorder.setTraceEvent("capture", createTraceEvent(currentTimestamp - 1));
    }

    @Override
    public <T extends Activity> boolean isActivityExcluded(Class<T> activityClass) {
        // True when any instance of the class is currently started, matched by class name.
        return this.startedActivityCounts.containsKey(activityClass.getName());
    }

    @Override
    public int getStartedActivityCount() {
        // Sums the per-class counts, so it counts instances: {A:2, B:1} gives 3.
        int count = 0;
        for (Integer value : startedActivityCounts.values()) {
            if (value != null) {
                count += value;
            }
        }
        return count;
    }

    @Override
    public MultiWindowMode getMultiWindowMode() {
        // Multi-window mode only exists from API 24 (N), so older devices always get No.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return MultiWindowMode.No;
        }

        long ts = System.currentTimeMillis();
        // Caches the result for 50 ms. With no current activity it returns No without updating the
        // cache or the timestamp.
        if (ts - this.multiWindowCheckTime > 50) {
            Activity currentActivity = this.getCurrentActivity();
            if (currentActivity == null) {
                return MultiWindowMode.No;
            }
            this.multiWindowMode = MultiWindowMode.get(currentActivity);
            this.multiWindowCheckTime = ts;
        }

        return this.multiWindowMode;
    }

    @Override
    public boolean isResumed() {
        // True whenever the current activity is in any multi-window mode other than No.
        return this.getMultiWindowMode() != MultiWindowMode.No;
    }

    private TraceEvent createCurrentTraceEvent() {
        return this.createTraceEvent(System.currentTimeMillis());
    }

    /**
     * The value is Paused while the core reports capturing and Active otherwise; it does not
     * consult CaptureGuard.
     */
    private TraceEvent createTraceEvent(long timestamp) {
        return new TraceEvent(timestamp)
                .withValue((JalvibexCore.getInstance().isCapturing()
                        ? EventTracker.CaptureState.Paused
                        : EventTracker.CaptureState.Active).toString());
    }

    @Override
    public HashMap<String, TraceEvent> getEventSnapshot() {
        // Builds a new map from the local app_state and view traces, so the caller can change it
        // without touching traceEvents, then adds a capture value computed now.
        HashMap<String, TraceEvent> result = new HashMap<>(this.traceEvents.size());

        for (Map.Entry<String, TraceEvent> kvp : this.traceEvents.entrySet()) {
            result.put(kvp.getKey(), kvp.getValue());
        }

        TraceEvent currentCaptureEvent = this.createCurrentTraceEvent();
        result.put("capture", currentCaptureEvent);
        return result;
    }
}
