/*
 * Records a throwable as a one-line JSON crash event and schedules its upload. logCrashEvent
 * builds the event from the shared session id, the current time and the stack trace. It trims the
 * CrashEvent files, writes the event to a per-session file and enqueues a publisher job, all on
 * the caller's thread. A single instance is reached through Companion, which builds it once from
 * ClientSdkData.
 */
package com.amazon.apay.instrumentation.logger;

import com.amazon.apay.instrumentation.model.ClientSdkData;
import com.amazon.apay.instrumentation.utils.LogFileRotator;
import com.amazon.apay.instrumentation.utils.SessionWorkScheduler;
import com.amazon.apay.instrumentation.utils.SingletonHolder;
import com.amazon.apay.instrumentation.worker.EventsPublisherWorker;

import java.sql.Timestamp;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import scheduling.WorkRequestScheduler;
import storage.EventFileWriter;

public final class CrashEventsLogger {
    public static final Companion Companion = new Companion();
    public final String tag;
    public final String sessionId;
    public final EventFileWriter fileWriter;
    public final WorkRequestScheduler workScheduler;

    public CrashEventsLogger(ClientSdkData clientSdkData) {
        tag = CrashEventsLogger.class.getSimpleName();
        // The id comes from the shared SessionWorkScheduler singleton, so crash and metric events
        // of one session carry the same id; if no scheduler exists yet, this call creates it.
        sessionId = SessionWorkScheduler.Companion.getInstance(clientSdkData).getSessionId();
        fileWriter = new EventFileWriter(clientSdkData.getContext());
        workScheduler = new WorkRequestScheduler(clientSdkData);
    }

    public final void logCrashEvent(Throwable throwable) {
        try {
            String timestamp = new Timestamp(System.currentTimeMillis()).toString();
            String stackTrace = kotlin.ExceptionsKt.stackTraceToString(throwable);

            JSONObject crashEventJson = new JSONObject();
            crashEventJson.put("sessionId", sessionId);
            crashEventJson.put("timestamp", timestamp);
            crashEventJson.put("stackTrace", stackTrace);
            String crashEvent = crashEventJson.toString();

            List<String> listOfFiles = fileWriter.listFiles("CrashEvent");
            // When more than 30 CrashEvent files exist, the first name in sorted order is deleted;
            // at most one file goes per call.
            LogFileRotator.INSTANCE.trimOldFiles(listOfFiles, fileWriter, 30, "CrashEvent");

            // The file name depends only on the session id, so every crash recorded in one session
            // targets the same file.
            fileWriter.writeToFile("CrashEvent-" + sessionId + ".log", crashEvent, "CrashEvent");
            OneTimeWorkRequest publisherWorkRequest =
                    workScheduler.createOneTimeWorkRequest(EventsPublisherWorker.class, "CrashEvent")
                            .build();

            // REPLACE cancels a still-pending publisher request of this name, so only the latest
            // request runs.
            workScheduler.workManager.enqueueUniqueWork(
                    "CrashEventsRecordsPublisherWorker",
                    ExistingWorkPolicy.REPLACE,
                    publisherWorkRequest
            );
        } catch (Exception e) {
            // Failures while recording a crash are swallowed
            Objects.toString(throwable);
            e.toString();
            Objects.toString(e.getCause());
        }
    }

    public static final class Companion extends SingletonHolder<CrashEventsLogger, ClientSdkData> {
        public Companion() {
            super(CrashEventsLoggerFactory.INSTANCE);
        }
    }
}
