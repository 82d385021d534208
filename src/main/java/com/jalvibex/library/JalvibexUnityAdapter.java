/*
 * Bridges a Unity game and Jalvibex, turning Unity's string arguments into SDK calls and sending
 * SDK callbacks back to Unity. Incoming values arrive as JSON of the form {"value": ...} and are
 * parsed by getValue into one shared holder under its lock. Outgoing values are wrapped the same
 * way by getJsonString. Calls into Unity use a reflectively found UnityPlayer.UnitySendMessage
 * aimed at "bgs_gameObject" for lifecycle events, recording start and attachment requests, and the
 * attachment future then waits for setAttachments. For native-pointer frames,
 * setInitialTimestampMs must run first so Unity frame timestamps can be shifted onto the Android
 * clock.
 */
package com.jalvibex.library;

import android.app.Activity;
import android.graphics.Rect;

import com.jalvibex.library.attachment.CustomAttachment;
import com.jalvibex.library.attachment.Report;
import com.jalvibex.library.json.JsonConverter;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.lifecycle.LifecycleEventListener;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.screencapture.ScreenCaptureManager;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.Holder;
import com.jalvibex.library.util.SettableFuture;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Gives Unity3d components access to internal Jalvibex functions, methods
 * and properties.
 */
public class JalvibexUnityAdapter {
    private static final String sLogTag = "JalvibexUnityAdapter";
    private static final boolean sIsVerbose = false;
    /**
     * Lets attachLifecycleEventListener install its listener once; it is set on the first launch
     * and never cleared.
     */
    private static boolean isLifecycleListenerAttached;

    private static final String VALUE_NAME = "value";

    /**
     * System traces keyed by the trace name without its "___" prefix; a repeated key replaces the
     * earlier entry, and getEventsState hands out this same map.
     */
    private static final HashMap<String, TraceEvent> sSystemTracesMap = new HashMap<String, TraceEvent>();

    // Holder object that is used for getValue() parsing to avoid allocating new one on each function call
    private static final Holder<Object> mValueHolder = new Holder<Object>();

    private static SettableFuture<ArrayList<CustomAttachment>> sAttachmentsSetFuture;
    private static final Object sAttachmentsSetFutureSyncObject = new Object();

    /**
     * Filled lazily by the getters below and then reused; volatile so a value cached on one thread
     * is visible on others.
     */
    private static volatile Class sUnityPlayerClass;
    private static volatile Method sSendMessageMethod;

    /**
     * Set together by setInitialTimestampMs and used as the base pair when converting Unity frame
     * timestamps; both are zero until then.
     */
    private static long sInitialAndroidTimestamp;
    private static long sInitialUnityTimestamp;

    /**
     * Updated only by frames whose data pointer is 0, and read back by getFrameWidth and
     * getFrameHeight.
     */
    private static int sFrameWidth;
    private static int sFrameHeight;

    private JalvibexUnityAdapter() {
    }

    /**
     * Looks the method up once and caches it; getDeclaredMethod matches only a method declared on
     * UnityPlayer itself with three String parameters, and throws if the class or method is
     * absent.
     */
    private static Method getSendMessageMethod() throws ClassNotFoundException, NoSuchMethodException {
        if (sSendMessageMethod == null) {
            sSendMessageMethod = getUnityPlayerClass()
                    .getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
        }

        return sSendMessageMethod;
    }

    private static Class getUnityPlayerClass() throws ClassNotFoundException {
        if (sUnityPlayerClass == null) {
            sUnityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
        }

        return sUnityPlayerClass;
    }

    /**
     * Fast path: when the text starts with {"value": and the next character is [ or {, the nested
     * JSON is returned as raw text rather than parsed, e.g. {"value":[1,2]} gives substring(9,
     * length - 1) = "[1,2]". The path assumes no space after the colon and a closing brace as the
     * last character.
     */
    private static boolean getValue(String json, Holder<Object> outValue) {
        if (json == null) {
            return false;
        }

        // Check if value is embedded into the object
        if (json.startsWith("{\"" + VALUE_NAME + "\":") && json.length() > (VALUE_NAME.length() + 5)) {
            final char first = json.charAt(VALUE_NAME.length() + 4);

            if (first == '[' || first == '{') {
                outValue.value =
                        json.substring(
                                VALUE_NAME.length() + 4,
                                json.length() - 1);

                return true;
            }
        }

        // Fallback for scalars and anything the fast path skips; a missing key logs a warning and
        // bad JSON logs an error, and both return false, leaving outValue untouched.
        try {
            final JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(VALUE_NAME)) {
                outValue.value = jsonObject.get(VALUE_NAME);

                return true;
            }

            InternalLogger.logWarning(sLogTag, "Can't deserialize value: " + json);
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Can't deserialize value: " + json, e);
        }

        return false;
    }

    /**
     * Null becomes null rather than "{}"; otherwise the value is wrapped as {"value": ...} via
     * JsonConverter, mirroring what getValue reads.
     */
    private static String getJsonString(Object object) {
        if (object == null) {
            return null;
        }

        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(VALUE_NAME, JsonConverter.toJsonValue(object));

            return jsonObject.toString();
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Can't serialize value: " + object.toString(), e);
        }

        return null;
    }

    /**
     * A null or unparsable string yields null, which event, relaunch and launch pass on to
     * Jalvibex unchanged.
     */
    private static HashMap<String, Object> getMap(String json) {
        if (json == null) {
            return null;
        }

        try {
            return JsonConverter.toMap(new JSONObject(json));
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to parse launch options: " + json, e);
            return null;
        }
    }

    private static String getReportInfoRaw(Report report, String id) {
        return id + "|"
                + report.getType() + "|"
                + report.getSeverity().getIntValue();
    }

    public static void showReportDialog(String title, String text, int severity) {
        showReportDialog(title, text, severity, null);
    }

    public static void setEmail(String email) {
        Jalvibex.setEmail(email);
    }

    public static String getEmail() {
        return Jalvibex.getEmail();
    }

    public static void upload(String title, String text, int severity) {
        upload(title, text, severity, null);
    }

    public static void stop() {
        Jalvibex.stop();
    }

    public static void logException(CrashInfo.ExceptionInfo exceptionInfo, boolean allThreads) {
        Jalvibex.logException(exceptionInfo, allThreads, true, null);
    }

    /**
     * The parsed value is copied out while holding the shared holder's lock, and Jalvibex is called
     * only after the lock is released. If parsing fails, the attribute is left unchanged.
     */
    public static void setAttribute(String key, String value) {
        boolean result;
        Object resultValue = null;

        synchronized (mValueHolder) {
            result = getValue(value, mValueHolder);

            if (result) {
                resultValue = mValueHolder.value;
            }
        }

        if (result) {
            Jalvibex.setAttribute(key, resultValue);
        }
    }

    public static String getDeviceId() {
        return Jalvibex.getDeviceId();
    }

    public static void resume() {
        Jalvibex.resume();
    }

    public static void event(String name, String values) {
        Jalvibex.event(name, getMap(values));
    }

    public static void pause() {
        Jalvibex.pause();
    }

    public static void clearAttribute(String key) {
        Jalvibex.clearAttribute(key);
    }

    /**
     * Returns the live map, so callers see later trace updates.
     */
    public static HashMap<String, TraceEvent> getEventsState() {
        return sSystemTracesMap;
    }

    public static void relaunch(String values) {
        Jalvibex.relaunch(getMap(values));
    }

    public static void throwException() {
        CrashTestHelper.triggerCrash();
    }

    public static String getAttribute(String key) {
        return getJsonString(Jalvibex.getAttribute(key));
    }

    public static void launch(Activity activity, String token, String launchOptions) {
        // The Unity lifecycle bridge is attached first, then launch runs with options parsed from
        // JSON, or null if they don't parse.
        attachLifecycleEventListener();
        Jalvibex.launch(activity, token, getMap(launchOptions));
    }

    // Converts Jalvibex LifecycleEventListener event canonical callback to
    // Unity bgs_gameObject.LifecycleEvent call
    private static void attachLifecycleEventListener() {
        if (isLifecycleListenerAttached) {
            return;
        }

        isLifecycleListenerAttached = true;

        Jalvibex.setLifecycleEventsListener(new LifecycleEventListener() {
            @Override
            public void onEvent(LifecycleEventTypes eventType) {
                try {
                    // The event goes to Unity as its integer value in decimal, e.g. 3 becomes "3";
                    // failures are logged rather than thrown back into the SDK callback.
                    getSendMessageMethod()
                            .invoke(getUnityPlayerClass(), "bgs_gameObject", "LifecycleEvent", String.valueOf(eventType.getIntValue()));
                } catch (Exception e) {
                    InternalLogger.logError(sLogTag, "Failed to call LifecycleEvent method", e);
                }
            }
        });
    }

    public static void setDefaultFeedbackGreeting(String text) {
        Jalvibex.setDefaultFeedbackGreeting(text);
    }

    public static void onRecordingStarted(boolean success) {
        try {
            // Unity receives the flag as the text "true" or "false".
            getSendMessageMethod()
                    .invoke(getUnityPlayerClass(), "bgs_gameObject", "JalvibexOnRecordingStarted", String.valueOf(success));
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to call JalvibexOnRecordingStarted method", e);
        }
    }

    public static int getFrameWidth() {
        return sFrameWidth;
    }

    public static int getFrameHeight() {
        return sFrameHeight;
    }

    public static void log(String message, int level) {
        // The Unity-side integer level is mapped through JalvibexLogLevel.fromIntValue.
        Jalvibex.log(message, JalvibexLogLevel.fromIntValue(level));
    }

    public static boolean isReadyForNewGlFrame() {
        return ScreenCaptureManager.getInstance().isReady();
    }

    public static void trace(String key, String value) {
        boolean result;
        Object resultValue = null;

        // Same locked holder pattern as setAttribute: the value is copied out under the lock and
        // used only if parsing succeeded.
        synchronized (mValueHolder) {
            result = getValue(value, mValueHolder);

            if (result) {
                resultValue = mValueHolder.value;
            }
        }

        if (result) {
            Jalvibex.trace(key, resultValue);

            // Traces prefixed with "___" are kept as system traces under the name without the prefix
            if (key != null && key.startsWith("___") && key.length() > 3) {
                sSystemTracesMap.put(key.substring(3), new TraceEvent().withValue(resultValue));
            }
        }
    }

    public static void onNewFrame(ByteBuffer data, int width, int height, int pixelStride, long timestamp) {
        // Buffer frames pass through with their timestamp unchanged, unlike the native-pointer
        // overload, which rebases it.
        ScreenCaptureManager.getInstance().onNewFrame(data, width, height, pixelStride, timestamp);
    }

    public static void showFeedbackActivity() {
        Jalvibex.showFeedbackActivity(null);
    }

    /**
     * Unity receives "title|type|severity" through JalvibexPrepareAttachments and answers through
     * setAttachments, which completes the future created here. Returns null if the message cannot
     * be sent.
     */
    public static Future<ArrayList<CustomAttachment>> startGetAttachments(final Report report, final String title) {
        try {
            final SettableFuture<ArrayList<CustomAttachment>> future;

            synchronized (sAttachmentsSetFutureSyncObject) {
                // The new future is published under the lock, while the message to Unity is sent
                // after the lock is released.
                future = sAttachmentsSetFuture = new SettableFuture<>();
            }

            // E.g. title "Bug" with severity value 2 sends "Bug|" + the type's string form + "|2".
            getSendMessageMethod()
                    .invoke(getUnityPlayerClass(), "bgs_gameObject", "JalvibexPrepareAttachments", getReportInfoRaw(report, title));

            return future;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to prepare attachments", e);
            return null;
        }
    }

    /**
     * Completes the future from the latest startGetAttachments; the field is null until one has
     * run.
     */
    public static void setAttachments(ArrayList<CustomAttachment> attachments) {
        synchronized (sAttachmentsSetFutureSyncObject) {
            sAttachmentsSetFuture.set(attachments);
        }
    }

    public static void onNewFrame() {
        // The no-argument overload only asks the capture manager to process a frame it already
        // holds.
        ScreenCaptureManager.getInstance().processPendingFrame();
    }

    public static void addSecureRectangle(Rect rectangle) {
        Jalvibex.addSecureRectangle(rectangle);
    }

    public static void removeSecureRectangle(Rect rectangle) {
        Jalvibex.removeSecureRectangle(rectangle);
    }

    public static ArrayList<Rect> getAllSecureRectangles() {
        return Jalvibex.getAllSecureRectangles();
    }

    public static void removeAllSecureRectangles() {
        Jalvibex.removeAllSecureRectangles();
    }

    public static void setInitialTimestampMs(long timestamp) {
        sInitialUnityTimestamp = timestamp;
        // Both clocks are read at the same moment, so their difference is the offset applied to
        // later frame timestamps.
        sInitialAndroidTimestamp = System.currentTimeMillis();
    }

    public static void onNewFrame(long data, int width, int height, long timestamp, boolean isBgr) {
        // A zero data pointer marks a frame with no pixel data.
        if (data == 0) {
            // In case of fake frame we just save the width and height and ignore the rest
            sFrameWidth = width;
            sFrameHeight = height;
        } else {
            // Convert unity timestamp to android timestamp in ms
            timestamp = sInitialAndroidTimestamp + (timestamp - sInitialUnityTimestamp);

            ScreenCaptureManager.getInstance().onNewFrame(data, width, height, timestamp, isBgr);
        }
    }

    public static void logException(CrashInfo.ExceptionInfo exceptionInfo, boolean allThreads, String[] additionalStackTraces) {
        // A null array stays null; otherwise the traces are copied into a new ArrayList, and the
        // third argument is true, as in the two-argument overload.
        Jalvibex.logException(
                exceptionInfo,
                allThreads,
                true,
                additionalStackTraces == null ? null : new ArrayList<String>(Arrays.asList(additionalStackTraces)));
    }

    public static void showReportDialog(String title, String text, int severity, String[] additionalStackTraces) {
        // The integer severity is mapped through IssueSeverity.fromIntValue, and extra stack
        // traces are converted exactly as in logException.
        Jalvibex.showReportDialog(
                title,
                text,
                IssueSeverity.fromIntValue(severity),
                additionalStackTraces == null ? null : new ArrayList<String>(Arrays.asList(additionalStackTraces)));
    }

    public static void upload(String title, String text, int severity, String[] additionalStackTraces) {
        // Same severity and stack-trace conversion as showReportDialog, but sends the report
        // directly.
        Jalvibex.upload(
                title,
                text,
                IssueSeverity.fromIntValue(severity),
                additionalStackTraces == null ? null : new ArrayList<String>(Arrays.asList(additionalStackTraces)));
    }
}
