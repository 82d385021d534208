/*
 * Writes metric events as newline-separated JSON records into rotating files and schedules their
 * upload. addMetricEvent hands each event to a single background thread, which builds the JSON and
 * calls appendLine. appendLine trims old files, picks the active .tmp file and appends the line.
 * It then closes the file as .log once it is large enough and enqueues a delayed publisher job.
 * Events are written one at a time in submission order, and the caller never waits on disk I/O.
 */
package com.amazon.apay.instrumentation.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.amazon.apay.instrumentation.model.ClientSdkData;
import com.amazon.apay.instrumentation.utils.LogFileRotator;
import com.amazon.apay.instrumentation.utils.SessionWorkScheduler;
import com.amazon.apay.instrumentation.utils.SingletonHolder;
import com.amazon.apay.instrumentation.worker.EventsPublisherWorker;

import java.io.File;
import java.sql.Timestamp;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import scheduling.WorkRequestScheduler;
import storage.EventFileWriter;

public final class KuberMetricEventsLogger {
    public static final Companion Companion = new Companion();
    public final String tag;
    public final String sessionId;

    public final EventFileWriter fileWriter;

    public final WorkRequestScheduler workScheduler;
    public final Logger logger;
    /**
     * One worker thread, so at most one queued event is written at a time, in the order the events
     * were added.
     */
    public final ExecutorService executor;

    public KuberMetricEventsLogger(ClientSdkData clientSdkData) {
        tag = KuberMetricEventsLogger.class.getSimpleName();
        sessionId = SessionWorkScheduler.Companion.getInstance(clientSdkData).getSessionId();
        fileWriter = new EventFileWriter(clientSdkData.getContext());
        workScheduler = new WorkRequestScheduler(clientSdkData);
        logger = LoggerFactory.getLogger(KuberMetricEventsLogger.class);
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Returns at once; the event is written later on the executor thread.
     */
    public final void addMetricEvent(String event, String operationName) {
        executor.execute(() -> writeEvent(event, operationName, this));
    }

    /**
     * Same as the two-argument form, but the record also carries a reason code and a stack trace.
     */
    public final void addMetricEvent(String event, String operationName, String reasonCode, String stackTrace) {
        executor.execute(() -> writeEventWithReason(event, operationName, this, reasonCode, stackTrace));
    }

    /**
     * Builds a record with the keys event, operation, sessionId and timestamp, the last in
     * Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff form; the trailing newline keeps one record per
     * line.
     */
    public static void writeEvent(
            String event,
            String operationName,
            KuberMetricEventsLogger kuberMetricsLogger
    ) {
        try {
            JSONObject metricEvent = new JSONObject();
            metricEvent.put("event", event);
            metricEvent.put("operation", operationName);
            metricEvent.put("sessionId", kuberMetricsLogger.sessionId);
            metricEvent.put("timestamp", new Timestamp(System.currentTimeMillis()).toString());

            kuberMetricsLogger.appendLine(metricEvent.toString() + "\n");
        } catch (Exception e) {
            // Errors are logged instead of rethrown, so a failed event is dropped and the executor
            // thread keeps serving later events.
            kuberMetricsLogger.logger.error(kuberMetricsLogger.tag + ": failed to write metric event: " + e + ", cause: " + Objects.toString(e.getCause()), e);
        }
    }

    public static void writeEventWithReason(String event, String operationName, KuberMetricEventsLogger kuberMetricEventsLogger, String reasonCode, String stackTrace) {
        try {
            JSONObject json = new JSONObject();
            json.put("event", event);
            json.put("operation", operationName);
            json.put("sessionId", kuberMetricEventsLogger.sessionId);
            json.put("timestamp", new Timestamp(System.currentTimeMillis()).toString());
            json.put("reasonCode", reasonCode);
            json.put("stackTrace", stackTrace);
            kuberMetricEventsLogger.appendLine(json.toString() + "\n");
        } catch (Exception e) {
            kuberMetricEventsLogger.logger.error(kuberMetricEventsLogger.tag + ": failed to write metric event: " + e + ", cause: " + Objects.toString(e.getCause()), e);
        }
    }

    /**
     * Synchronized so that a direct caller and the executor thread cannot interleave choosing,
     * writing and renaming the active file.
     */
    public final void appendLine(String line) throws Exception {
        synchronized (this) {
            List<String> listOfFiles = fileWriter.listFiles("MetricEvent");
            // When more than 30 files exist, removes the sorted-first one from disk and from the
            // list, so selectActiveFile never sees the deleted name.
            LogFileRotator.INSTANCE.trimOldFiles(listOfFiles, fileWriter, 30, "MetricEvent");
            String fileToWriteTo = selectActiveFile(listOfFiles);
            writeAndSchedule(fileToWriteTo, line);
        }
    }

    public final void writeAndSchedule(String fileToWriteTo, String line) throws Exception {
        fileWriter.writeToFile(fileToWriteTo, line, "MetricEvent");

        // Roll the active file over to a .log file once it reaches 2000 bytes
        if (new File(fileWriter.directory, fileToWriteTo).length() >= 2000L) {
            // Once the file is renamed to .log, no .tmp in the next listing matches its name, so
            // the next append starts a new file.
            LogFileRotator.INSTANCE.renameToLog(fileWriter, fileToWriteTo, "MetricEvent");
        }

        // The 5-minute delay combined with REPLACE below means each new event cancels the pending
        // request and restarts the wait, so publishing runs about 5 minutes after the latest
        // event.
        OneTimeWorkRequest publisherWorkRequest =
                workScheduler.createOneTimeWorkRequest(EventsPublisherWorker.class, "MetricEvent")
                        .setInitialDelay(5L, TimeUnit.MINUTES)
                        .build();

        workScheduler.workManager.enqueueUniqueWork(
                "MetricEventsRecordsPublisherWorker",
                ExistingWorkPolicy.REPLACE,
                publisherWorkRequest
        );
    }

    /**
     * Returns a .tmp name from the list last modified less than 240000 ms (4 minutes) ago,
     * otherwise a new name. Example: a .tmp file changed 180000 ms ago is reused. One changed
     * 300000 ms ago is skipped, and a fresh MetricEvent-<timestamp>.tmp name is returned. This
     * method only builds the new name; nothing is created on disk here.
     */
    public final String selectActiveFile(List<String> listOfFiles) {
        long currentTimestamp = new Timestamp(System.currentTimeMillis()).getTime();

        // Check for a temporary file first
        for (String file : listOfFiles) {
            long lastModified = fileWriter.getLastModifiedTime(file, "MetricEvent");
            if (file.endsWith(".tmp") && (currentTimestamp - lastModified) < 240000L) {
                return file; // Reuse the existing temporary file
            }
        }

        // If no reusable temporary file, use a new one
        return "MetricEvent-" + new Timestamp(System.currentTimeMillis()) + ".tmp";
    }

    /**
     * Holds the single logger; the ClientSdkData passed to getInstance matters only on the first
     * call.
     */
    public static final class Companion extends SingletonHolder<KuberMetricEventsLogger, ClientSdkData> {
        public Companion() {
            super(KuberMetricEventsLoggerFactory.INSTANCE);
        }
    }
}
