/*
 * Routes library diagnostics to logcat and to the core's event logger. The enabled flag gates only
 * logcat output; warnings, errors and info messages with sendInfo always become an
 * InternalLogEvent with a bundle id ("unknown" without video info), a level and "tag: message"
 * text, passed to JalvibexCore's logger. Debug and trace calls do nothing.
 */
package com.jalvibex.library.util;

import android.util.Log;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.CompositeVideoInfo;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.concurrent.ConcurrentHashMap;

public class InternalLogger {
    public static boolean enabled = false;

    /**
     * Holds the last message logged per tag by logOnChange.
     */
    private static final ConcurrentHashMap<String, String> lastMessages = new ConcurrentHashMap<String, String>();

    /**
     * Logs a warning only when the message differs from the last one seen for this tag, so a
     * repeated message is sent once until it changes; null messages compare through
     * ObjectUtils.equals.
     */
    public static void logOnChange(String tag, String message) {
        String lastMessage = lastMessages.get(tag);
        if (!ObjectUtils.equals(lastMessage, message)) {
            lastMessages.put(tag, message);
            logWarning(tag, message);
        }
    }

    public static void logDebug(String tag, String msg) {
        // Debug output is disabled.
    }

    public static void logTrace(String tag, String msg) {
        // Trace output is disabled.
    }

    public static void logWarning(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }

        CompositeVideoInfo videoInfo = JalvibexCore.getInstance().getVideoInfo();
        InternalLogEvent logEvent = (InternalLogEvent) new InternalLogEvent().
                withBundleId(videoInfo == null ? "unknown" : videoInfo.getBundleId()).
                withLevel(JalvibexLogLevel.Warning.getIntValue()).
                withMessage(MessageFormat.format("{0}: {1}", tag, msg));

        JalvibexCore.getInstance().getLogger().log(logEvent);
    }

    public static void logInfo(String tag, String msg, boolean sendInfo) {
        logDebug(tag, msg);

        if (sendInfo) {
            CompositeVideoInfo videoInfo = JalvibexCore.getInstance().getVideoInfo();
            InternalLogEvent logEvent = (InternalLogEvent) new InternalLogEvent().
                    withBundleId(videoInfo == null ? "unknown" : videoInfo.getBundleId()).
                    withLevel(JalvibexLogLevel.Info.getIntValue()).
                    withMessage(MessageFormat.format("{0}: {1}", tag, msg));

            JalvibexCore.getInstance().getLogger().log(logEvent);
        }
    }

    public static InternalLogEvent logError(String tag, String msg, Throwable e) {
        try {
            if (enabled) {
                if (e == null) {
                    Log.e(tag, msg);
                }
                else {
                    Log.e(tag, msg, e);
                }
            }

            // Unknown-host errors still reach logcat when enabled but are never sent as events,
            // and null is returned for them.
            if (e instanceof UnknownHostException) {
                return null;
            }

            // With a throwable, the text gets ". Throwable: " plus CrashInfo's internal-log form
            // of it.
            String finalMessage = e == null ?
                MessageFormat.format("{0}: {1}", tag, msg) :
                MessageFormat.format("{0}: {1}. Throwable: {2}", tag, msg, CrashInfo.getForInternalLog(e));

            CompositeVideoInfo videoInfo = JalvibexCore.getInstance().getVideoInfo();
            InternalLogEvent logEvent = (InternalLogEvent) new InternalLogEvent().
                    withBundleId(videoInfo == null ? "unknown" : videoInfo.getBundleId()).
                    withLevel(JalvibexLogLevel.Error.getIntValue()).
                    withMessage(finalMessage);

            JalvibexCore.getInstance().getLogger().log(logEvent);
            return logEvent;
        }
        catch (Exception | OutOfMemoryError te) {
            return null;
        }
    }
}
