/*
 * Lets platform components outside this package reach internal Jalvibex operations, mostly as
 * one-line static forwards to Jalvibex, JalvibexCore, SendBundleManager, LaunchOptions and
 * CrashTestHelper. The one piece of its own logic is a two-step attachment handshake.
 * startGetAttachments stores a fresh future under a lock and asks the supplied provider for
 * attachments. A later setAttachments call completes whichever future is stored at that moment.
 * setAttachments therefore must follow startGetAttachments, and a newer start replaces the pending
 * future.
 */
package com.jalvibex.library;

import android.app.Activity;
import android.content.Context;

import com.jalvibex.library.attachment.CustomAttachment;
import com.jalvibex.library.attachment.Report;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.ReportType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.exchange.ExchangeNetworkEvent;
import com.jalvibex.library.send.SendBundleManager;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;
import com.jalvibex.library.util.InternalLogger;
import com.jalvibex.library.util.SettableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Gives external platform components access to internal Jalvibex functions, methods
 * and properties.
 */
public class JalvibexInternalAdapter {
    private static final String sLogTag = "JalvibexInternalAdapter";
    private static final boolean sIsVerbose = false;
    /**
     * Volatile so a value stored by setAttachmentsAsync on one thread is seen by
     * areAttachmentsAsync on another; this class only stores and returns the flag.
     */
    private static volatile boolean sAreAsyncAttachments;

    /**
     * Future of the most recent startGetAttachments call, guarded by the lock object below; each
     * new call replaces it, so setAttachments completes only the latest request.
     */
    private static SettableFuture<ArrayList<CustomAttachment>> sAttachmentsSetFuture;
    private static final Object sAttachmentsSetFutureSyncObject = new Object();

    /**
     * Private constructor: every member is static, so the class is never instantiated.
     */
    private JalvibexInternalAdapter() {
    }

    public static void showReportDialog(ReportType type) {
        Jalvibex.showReportDialog(type);
    }

    public static void stop(boolean stopTrackers) {
        Jalvibex.stop(stopTrackers);
    }

    public static void launch(Activity activity, String token, HashMap<String, Object> launchOptions) {
        Jalvibex.launch(activity, token, launchOptions);
    }

    public static LaunchOptions restoreLaunchOptionsFromJsonObject(JSONObject json) {
        return LaunchOptions.fromJsonObject(json);
    }

    public static boolean canRestoreFrom(JSONObject json) {
        return LaunchOptions.canRestoreFrom(json);
    }

    public static JSONObject toJsonObject(LaunchOptions instance) {
        return instance.toJsonObject();
    }

    /**
     * Blocks the calling thread until the session task from SendBundleManager finishes; a failed
     * task surfaces as ExecutionException.
     */
    public static void waitForCreateSessionTask() throws ExecutionException, InterruptedException {
        SendBundleManager.getInstance().getSessionTask().get();
    }

    public static Retrofit getJalvibexRetrofit() {
        return SendBundleManager.getInstance().getRetrofit();
    }

    public static HashMap<String, Object> getLaunchOptions() {
        return JalvibexCore.getInstance().copyAttributes();
    }

    public static void throwException() {
        CrashTestHelper.triggerCrash();
    }

    public static void setAttachments(ArrayList<CustomAttachment> attachments) {
        synchronized (sAttachmentsSetFutureSyncObject) {
            sAttachmentsSetFuture.set(attachments);
        }
    }

    public static void setAttachmentsAsync(boolean async) {
        sAreAsyncAttachments = async;
    }

    public static boolean areAttachmentsAsync() {
        return sAreAsyncAttachments;
    }

    /**
     * Builds "id|type|severity" using the severity's integer value, e.g. id "Crash" with severity
     * value 3 gives "Crash|" + the type's string form + "|3".
     */
    private static String getReportInfoRaw(Report report, String id) {
        return id + "|"
                + report.getType() + "|"
                + report.getSeverity().getIntValue();
    }

    // Get attachments from a client side
    public static Future<ArrayList<CustomAttachment>> startGetAttachments(final Report report, final String title, final ReportAttachmentsProvider callback) {
        try {
            // The future is published before the provider is called, so a provider that calls
            // setAttachments synchronously inside getAttachments still finds it.
            final SettableFuture<ArrayList<CustomAttachment>> future = new SettableFuture<>();
            synchronized (sAttachmentsSetFutureSyncObject) {
                sAttachmentsSetFuture = future;
            }
            // Nothing here completes the returned future; it stays pending until setAttachments is
            // called.
            callback.getAttachments(report);

            return future;
        } catch (Exception e) {
            InternalLogger.logError(sLogTag, "Failed to prepare attachments", e);
            return null;
        }
    }

    public static void addNetworkEvent(ExchangeNetworkEvent event) {
        // Wraps the exchange event in a NetworkEvent and appends it to the core logger's event
        // list.
        JalvibexCore.getInstance().getLogger().addEvent(new NetworkEvent(event));
    }

    public static void logWarning(String text, String category, boolean autoSend) {
        InternalLogger.logWarning(text, category);
    }

    public static void onWebViewViewsUpdated(String tag)
    {
        // WebView hooks pass their tag or URL straight to the core's event tracker.
        JalvibexCore.getInstance().getEventTrackerRef().onViewsUpdated(tag);
    }

    public static void onWebViewFocusChanged(String tag)
    {
        JalvibexCore.getInstance().getEventTrackerRef().onFocusChanged(tag);
    }

    public static void onWebViewAjaxNetworkEvent(String url)
    {
        JalvibexCore.getInstance().getEventTrackerRef().onAjaxNetworkEvent(url);
    }

    public static CreateSessionResponse getServerSession() {
        // Returns the session currently held in core storage, which is whatever the storage has at
        // call time.
        return JalvibexCore.getInstance().getStorage().getSession();
    }

    public static void uploadNativeCrash(SendBundleInfo info, boolean success) {
        Jalvibex.uploadNativeCrash(info, success);
    }

    public static boolean onSendBundleActivityStarted(Context context) {
        return Jalvibex.onSendBundleActivityStarted(context);
    }

    public static void onSendBundleActivityResult(boolean success, SendBundleInfo bundleInfo) {
        // Forwards the result of the send-bundle activity together with the bundle it sent.
        Jalvibex.onSendBundleActivityResult(success, bundleInfo);
    }

    public static void onFeedbackActivityClosed() {
        Jalvibex.onFeedbackActivityClosed();
    }
    
    public static int getMaxNetworkBodySize() {
        return JalvibexCore.getInstance().getMaxRecordingTime();
    }
}
