package com.jalvibex.library.crashes;

/**
 * Catches the app's uncaught exceptions: while one is being handled, isHandlingCrash is true (so
 * preferences are written synchronously), then the handler that was installed before runs.
 */
public class CrashTracker implements Thread.UncaughtExceptionHandler {
    /**
     * Told about each uncaught exception before the previous handler runs.
     */
    public interface CrashListener {
        void onCrash(Thread thread, Throwable throwable);
    }

    private volatile boolean handlingCrash;
    private volatile Thread.UncaughtExceptionHandler previousHandler;
    private volatile CrashListener listener;

    /**
     * Installs this tracker as the default handler once; later calls only replace the listener.
     */
    public synchronized void install(CrashListener listener) {
        this.listener = listener;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public boolean isHandlingCrash() {
        return handlingCrash;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handlingCrash = true;
        try {
            CrashListener current = listener;
            if (current != null) {
                current.onCrash(thread, throwable);
            }
        } finally {
            handlingCrash = false;
            Thread.UncaughtExceptionHandler previous = previousHandler;
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
