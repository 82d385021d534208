/*
 * Runs work on the Android main thread through one lazily created Handler bound to the main
 * Looper. Work runs inline when the caller is already on that thread and is posted otherwise.
 * retry reruns a throwing task, sleeping a random time between failures.
 */
package com.jalvibex.library.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class MainThreadUtils {
    public interface Task2 { void execute() throws Exception; }

    private static Handler mainHandler;

    public static Handler getMainHandler() {
        ensureHandler();
        return MainThreadUtils.mainHandler;
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    private static void ensureHandler() {
        if (MainThreadUtils.mainHandler == null) {
            MainThreadUtils.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * post and postDelayed create the handler under the class lock, so two concurrent first posts
     * build it once.
     */
    public synchronized static void postToMainThread(Runnable runnable) {
        ensureHandler();

        MainThreadUtils.mainHandler.post(runnable);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public synchronized static void postToMainThreadDelayed(Runnable runnable, long delay) {
        ensureHandler();

        MainThreadUtils.mainHandler.postDelayed(runnable, delay);
    }

    /**
     * Returns true on the first successful execute. Each failure is logged and followed by a sleep
     * of 0 to maxIdleDuration-1 ms, even after the last attempt. maxAttempts 0 returns false
     * without running the task, and maxIdleDuration must be positive for Random.nextInt.
     */
    public static boolean retry(Task2 task, int maxAttempts, int maxIdleDuration, String className) {
        Random random = new Random();
        for (int attempt = 0; attempt < maxAttempts; attempt++) {
            try {
                task.execute();
                return true;
            } catch (Exception ex) {
                InternalLogger.logError(className, "Failed to execute runnable", ex);

                try {
                    int currentIdleDuration = random.nextInt(maxIdleDuration);
                    Thread.sleep(currentIdleDuration);
                } catch (InterruptedException e) { /* ignore */}
            }
        }

        return false;
    }
}
