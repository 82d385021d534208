/*
 * Declares read-only queries about the current activity's resumed, paused, foreground and
 * multi-window state and its started-activity count, plus intake of timed events and a per-class
 * exclusion check.
 */
package com.jalvibex.library;

import android.app.Activity;

import com.jalvibex.library.data.MultiWindowMode;

import java.util.List;
import java.util.Map;

public interface ActivityTracker
{
    Activity getCurrentActivity();
    boolean isResumed();
    boolean isPaused();
    boolean isInForeground();
    boolean isInMultiWindow();
    MultiWindowMode getMultiWindowMode();

    int getStartedActivityCount();

    void addTimedEvents(List<Map.Entry<String, Long>> timedEvents);
    <T extends Activity> boolean isActivityExcluded(Class<T> activityClass);
}
