/*
 * Records timestamps for dialog closes, foreground entry and window focus, each guarded by its own
 * lock so updating one does not block readers of another. The close-not-only-dialog timestamp
 * shares its lock with a listener that is told after each such close. Every timestamp reads 0
 * until first set.
 */
package com.jalvibex.library.data;

public class JalvibexState {
    private long mLastCloseNotOnlyDialogTimestamp;
    private final Object mLastCloseNotOnlyDialogTimestampSyncObject = new Object();

    private long mLastAppGoToForegroundTimestamp;
    private final Object mLastAppGoToForegroundTimestampSyncObject = new Object();

    private long mLastCloseDialogTimestamp;
    private final Object mLastCloseDialogTimestampSyncObject = new Object();


    private long mLastAppWindowFocusedTimestamp;
    private boolean mAppWindowHasFocus;
    private final Object mLastAppWindowFocusedTimestampSyncObject = new Object();
    private NotOnlyDialogClosedListener mNotOnlyDialogClosedListener;


    public long getCloseNotOnlyDialogTimestamp() {
        synchronized (mLastCloseNotOnlyDialogTimestampSyncObject) {
            return mLastCloseNotOnlyDialogTimestamp;
        }
    }

    public long getLastAppGoToForegroundTimestamp() {
        synchronized (mLastAppGoToForegroundTimestampSyncObject) {
            return mLastAppGoToForegroundTimestamp;
        }
    }

    public long getLastAppWindowFocusedTimestamp() {
        synchronized (mLastAppWindowFocusedTimestampSyncObject) {
            return mLastAppWindowFocusedTimestamp;
        }
    }

    public long getLastCloseDialogTimestamp() {
        synchronized (mLastCloseDialogTimestampSyncObject) {
            return mLastCloseDialogTimestamp;
        }
    }

    /**
     * Stamps the time only on a change from unfocused to focused: calls of true, true stamp once,
     * while true, false, true stamp twice.
     */
    public void setAppWindowHasFocus(boolean appWindowHasFocus) {
        synchronized (mLastAppWindowFocusedTimestampSyncObject) {
            if (appWindowHasFocus && !mAppWindowHasFocus) {
                mLastAppWindowFocusedTimestamp = System.currentTimeMillis();
            }

            mAppWindowHasFocus = appWindowHasFocus;
        }
    }

    /**
     * Unlike the other setters, the time comes from the caller rather than the clock.
     */
    public void setLastAppGoToForegroundTimestamp(long lastForegroundEntryTimestamp) {
        synchronized (mLastAppGoToForegroundTimestampSyncObject) {
            mLastAppGoToForegroundTimestamp = lastForegroundEntryTimestamp;
        }
    }

    public void setNotOnlyDialogClosedListener(NotOnlyDialogClosedListener notOnlyDialogClosedListener) {
        // Shares the timestamp's lock so the listener cannot change in the middle of a
        // notification.
        synchronized (mLastCloseNotOnlyDialogTimestampSyncObject) {
            mNotOnlyDialogClosedListener = notOnlyDialogClosedListener;
        }
    }

    public void updateCloseDialogTimestamp() {
        synchronized (mLastCloseDialogTimestampSyncObject) {
            mLastCloseDialogTimestamp = System.currentTimeMillis();
        }
    }

    public void updateCloseNotOnlyDialogTimestamp() {
        synchronized (mLastCloseNotOnlyDialogTimestampSyncObject) {
            mLastCloseNotOnlyDialogTimestamp = System.currentTimeMillis();

            // The listener runs on the calling thread while the lock is held, so a concurrent
            // getCloseNotOnlyDialogTimestamp or setNotOnlyDialogClosedListener waits until it
            // returns.
            if (mNotOnlyDialogClosedListener != null) {
                mNotOnlyDialogClosedListener.onNotOnlyDialogClosed();
            }
        }
    }
}
