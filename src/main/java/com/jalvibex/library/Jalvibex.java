package com.jalvibex.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.ReportType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.events.ActivityLifecycleTracker;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.lifecycle.LifecycleEventListener;
import com.jalvibex.library.lifecycle.LifecycleEventsManager;
import com.jalvibex.library.resourcestore.LibraryPreferences;
import com.jalvibex.library.resourcestore.ResourceStore;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.ScreenshotAttrs;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.InternalLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The library's public entry point. An app launches it with its app token and launch options (the
 * same keys JalvibexCore reads, "endpoint" among them for the server address); from then on it
 * records the app's activity, events, logs, network traffic and crashes, and turns each report
 * (from the form, from upload or from a crash) into a generation that SendBundleManager sends.
 */
public class Jalvibex {
    public static final String TAG = "Jalvibex";
    public static final String LOG_TAG = TAG;

    private static final Jalvibex instance = new Jalvibex();
    private static final Object lock = new Object();
    private static volatile ActivityLifecycleTracker lifecycleTracker;
    private static volatile boolean launched;

    private Jalvibex() {
    }

    public static Jalvibex getInstance() {
        return instance;
    }

    /**
     * Recorded as a trace of the report, as the user answered the storage permission request.
     */
    public void setStoragePermissionGranted(boolean granted) {
        JalvibexCore.getInstance().getLogger().addTraceEvent("storage_permission",
                new TraceEvent(System.currentTimeMillis()).withValue(granted));
    }

    public static void launch(Activity activity, String token, HashMap<String, Object> launchOptions) {
        synchronized (lock) {
            if (launched) {
                return;
            }
            final JalvibexCore core = JalvibexCore.getInstance();
            Application application = activity.getApplication();
            core.init(application, launchOptions, token);
            LibraryPreferences storage = core.getStorage();
            storage.setStopMethodCalled(false);
            if (storage.getAppId() == null) {
                storage.setAppId(UUID.randomUUID().toString());
            }
            core.updateDiskMemoryLevel(true);
            core.setEventListener(SendBundleManager.getInstance().getEventListener());

            ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
            tracker.setActivityIfAbsent(activity);
            if (lifecycleTracker != null) {
                application.unregisterActivityLifecycleCallbacks(lifecycleTracker);
            }
            application.registerActivityLifecycleCallbacks(tracker);
            lifecycleTracker = tracker;
            core.setStorage(tracker);
            core.recordCaptureState(null);

            if (core.getCoreConfig().isFlagC()) {
                core.getCrashTracker().install((thread, throwable) -> onCrash(thread, throwable));
            }
            if (core.getCoreConfig().isPaused()) {
                core.getStartupState().showNotification(application);
            }

            SendBundleManager.getInstance().start(token, storage.getGoToBackgroundTimestamp());
            launched = true;
        }
    }

    public static void relaunch(HashMap<String, Object> launchOptions) {
        Activity activity = lifecycleTracker == null ? null : lifecycleTracker.getCurrentActivity();
        String token = SendBundleManager.getInstance().getAppToken();
        stop(false);
        if (activity != null && token != null) {
            launch(activity, token, launchOptions);
        }
    }

    public static void stop() {
        stop(true);
    }

    public static void stop(boolean stopTrackers) {
        synchronized (lock) {
            if (!launched) {
                return;
            }
            JalvibexCore core = JalvibexCore.getInstance();
            core.getStorage().setStopMethodCalled(true);
            core.getStartupState().cancelNotification(core.getApplication());
            if (stopTrackers && lifecycleTracker != null) {
                core.getApplication().unregisterActivityLifecycleCallbacks(lifecycleTracker);
            }
            launched = false;
        }
    }

    public static void pause() {
        ScreenCaptureManager.getInstance().setPaused(true);
        JalvibexCore.getInstance().setActivityPaused(true);
    }

    public static void resume() {
        ScreenCaptureManager.getInstance().setPaused(false);
        JalvibexCore.getInstance().setActivityPaused(false);
    }

    /**
     * Captures the screen and opens the report form.
     */
    public static void showReportDialog(ReportType type) {
        openReportForm(null, new CreateIssueRequest.Source(type == null ? null : type.toString()));
    }

    public static void showReportDialog(String title, String text, IssueSeverity severity, ArrayList<String> additionalStackTraces) {
        SendBundleInfo bundleInfo = newBundle(IssueType.Bug, title, text, severity, additionalStackTraces);
        openReportForm(bundleInfo, null);
    }

    /**
     * Sends a report without the form: the screen as it is now, with the given fields.
     */
    public static void upload(String title, String text, IssueSeverity severity, ArrayList<String> additionalStackTraces) {
        SendBundleInfo bundleInfo = newBundle(IssueType.Bug, title, text, severity, additionalStackTraces);
        Bitmap screenshot = ScreenCaptureManager.getInstance().takeScreenshot(currentActivity());
        if (screenshot != null) {
            JalvibexCore.getInstance().getResourceStore().saveScreenshot(screenshot);
            bundleInfo.screenshotAttrs = new ScreenshotAttrs(screenshot, false);
        }
        updateGeneration(true, bundleInfo);
    }

    public static void logException(CrashInfo.ExceptionInfo exceptionInfo, boolean allThreads, boolean handled,
                                    ArrayList<String> additionalStackTraces) {
        SendBundleInfo bundleInfo = newBundle(IssueType.Error, exceptionInfo.name, exceptionInfo.reason,
                JalvibexCore.getInstance().getCoreConfig().getHighSeverity(), additionalStackTraces);
        bundleInfo.crashInfo = new CrashInfo(Thread.currentThread(), exceptionInfo, handled);
        bundleInfo.crashInfo.processAsHandled = handled;
        if (!allThreads && bundleInfo.crashInfo.threads != null) {
            ArrayList<CrashInfo.ThreadInfo> crashedOnly = new ArrayList<>();
            for (CrashInfo.ThreadInfo thread : bundleInfo.crashInfo.threads) {
                if (Boolean.TRUE.equals(thread.crashed)) {
                    crashedOnly.add(thread);
                }
            }
            bundleInfo.crashInfo.threads = crashedOnly;
        }
        updateGeneration(true, bundleInfo);
    }

    public static void uploadNativeCrash(SendBundleInfo info, boolean success) {
        if (success && info != null) {
            updateGeneration(true, info);
        }
    }

    /**
     * The form may open once the library runs and no other form is open.
     */
    public static boolean onSendBundleActivityStarted(Context context) {
        return launched && JalvibexCore.getInstance().getRecordingState() != null;
    }

    /**
     * The form's answer: a sent report becomes the current generation's bundle; a discarded one
     * is cleaned up. Either way a new generation begins.
     */
    public static void onSendBundleActivityResult(boolean success, SendBundleInfo bundleInfo) {
        if (success && bundleInfo != null) {
            if (bundleInfo.Type == null) {
                bundleInfo.Type = IssueType.Bug;
            }
            updateGeneration(true, bundleInfo);
        } else {
            updateGeneration(false, null);
        }
    }

    public static void showFeedbackActivity(Activity activity) {
        Context context = activity != null ? activity : currentActivity();
        if (context == null) {
            context = JalvibexCore.getInstance().getApplication();
        }
        JalvibexCore.getInstance().setFeedbackFlags(true, JalvibexCore.getInstance().isFeedbackOnly());
        Intent intent = FeedbackActivity.getIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void onFeedbackActivityClosed() {
        JalvibexCore.getInstance().getFeedbackManager().stopPeriodicSync();
    }

    public static void setEmail(String email) {
        JalvibexCore.getInstance().setSessionId(email);
    }

    public static String getEmail() {
        return JalvibexCore.getInstance().getSessionId();
    }

    public static void setAttribute(String key, Object value) {
        JalvibexCore.getInstance().setAttribute(key, value);
    }

    public static Object getAttribute(String key) {
        return JalvibexCore.getInstance().getAttribute(key);
    }

    public static void clearAttribute(String key) {
        JalvibexCore.getInstance().setAttribute(key, null);
    }

    public static String getDeviceId() {
        return JalvibexCore.getInstance().getStorage().getAppId();
    }

    public static void event(String name, HashMap<String, Object> params) {
        GeneralEvent event = new GeneralEvent(System.currentTimeMillis()).withName(name).withParams(params);
        JalvibexCore.getInstance().getLogger().addEvent(event, true);
    }

    public static void log(String message, JalvibexLogLevel level) {
        JalvibexCore.getInstance().getLogger().log(message, level);
    }

    public static void trace(String key, Object value) {
        JalvibexCore.getInstance().getLogger().addTraceEvent(key, new TraceEvent(System.currentTimeMillis()).withValue(value));
    }

    public static void setLifecycleEventsListener(LifecycleEventListener listener) {
        LifecycleEventsManager.getInstance().setListener(listener);
    }

    public static void setDefaultFeedbackGreeting(String text) {
        JalvibexCore.getInstance().getFeedbackManager().setGreeting(text);
    }

    public static void addSecureRectangle(Rect rectangle) {
        ScreenCaptureManager.getInstance().addSecureRectangle(rectangle);
    }

    public static void removeSecureRectangle(Rect rectangle) {
        ScreenCaptureManager.getInstance().removeSecureRectangle(rectangle);
    }

    public static ArrayList<Rect> getAllSecureRectangles() {
        return ScreenCaptureManager.getInstance().getAllSecureRectangles();
    }

    public static void removeAllSecureRectangles() {
        ScreenCaptureManager.getInstance().removeAllSecureRectangles();
    }

    /**
     * Ends the current generation: with send, its recorded logs, events and traces are written next
     * to its screenshot and the report is queued for sending; without, its files are cleaned up.
     * The next generation begins either way.
     */
    public static void updateGeneration(boolean send, SendBundleInfo bundleInfo) {
        JalvibexCore core = JalvibexCore.getInstance();
        ResourceStore store = core.getResourceStore();
        int generation = store.getGeneration();
        if (send && bundleInfo != null) {
            try {
                core.getLogger().writeGeneration(store, generation, store.getStorageType());
            } catch (IOException e) {
                InternalLogger.logError(TAG, "Failed to write the generation's events", e);
            }
            store.increaseBundleGeneration();
            core.getStorage().setHaveScreenshot(false);
            SendBundleManager.getInstance().sendBundle(bundleInfo, generation);
        } else {
            store.increaseBundleGeneration();
            core.getStorage().setHaveScreenshot(false);
            SendBundleManager.getInstance().addCleanupGeneration(generation);
        }
    }

    private static void onCrash(Thread thread, Throwable throwable) {
        JalvibexCore core = JalvibexCore.getInstance();
        core.getStorage().setApplicationCrashObserved(true);
        SendBundleInfo bundleInfo = newBundle(IssueType.Crash, throwable.getClass().getName(), throwable.getMessage(),
                core.getCoreConfig().getHighSeverity(), null);
        bundleInfo.crashInfo = new CrashInfo(thread, throwable, false);
        updateGeneration(true, bundleInfo);
    }

    private static SendBundleInfo newBundle(IssueType type, String summary, String description, IssueSeverity severity,
                                            ArrayList<String> additionalStackTraces) {
        SendBundleInfo bundleInfo = new SendBundleInfo(JalvibexCore.getInstance().getNoVideoReason(), summary, description, severity);
        bundleInfo.Type = type;
        bundleInfo.Email = getEmail();
        if (additionalStackTraces != null && !additionalStackTraces.isEmpty()) {
            if (bundleInfo.UserAttributes == null) {
                bundleInfo.UserAttributes = new HashMap<>();
            }
            bundleInfo.UserAttributes.put("additional_stack_traces", TextUtils.join("\n", additionalStackTraces));
        }
        return bundleInfo;
    }

    private static void openReportForm(SendBundleInfo bundleInfo, CreateIssueRequest.Source source) {
        Activity activity = currentActivity();
        ScreenCaptureManager.getInstance().takeScreenshot(activity);
        Context context = activity != null ? activity : JalvibexCore.getInstance().getApplication();
        Intent intent = SendBundleActivity.getIntent(context, bundleInfo, source);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Activity currentActivity() {
        ActivityLifecycleTracker tracker = lifecycleTracker;
        return tracker == null ? null : tracker.getCurrentActivity();
    }
}
