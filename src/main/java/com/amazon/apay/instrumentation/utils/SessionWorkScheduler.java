/*
 * Creates a random session id and, on construction, enqueues SecurityProviderWorker through
 * WorkManager. It is built once through Companion, so every logger that asks for the id gets the
 * same value until the holder is cleared.
 */
package com.amazon.apay.instrumentation.utils;

import androidx.work.Worker;

import com.amazon.apay.instrumentation.model.ClientSdkData;
import com.amazon.apay.instrumentation.worker.SecurityProviderWorker;

import java.util.UUID;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public final class SessionWorkScheduler {
    public static final Companion Companion = new Companion();
    // Random id identifying the current session
    public final String sessionId;
    public final WorkManager workManager;

    public SessionWorkScheduler(ClientSdkData clientSdkData) {
        // A fresh UUID per instance, so a new session id appears only when a new scheduler is
        // built.
        sessionId = UUID.randomUUID().toString();
        workManager = WorkManager.getInstance(clientSdkData.getContext());
        enqueueWorker(SecurityProviderWorker.class);
    }

    public final void enqueueWorker(Class<? extends Worker> workerClass) {
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(workerClass).build();
        // The fixed unique name with REPLACE means a still-pending request from an earlier
        // scheduler is cancelled in favour of this one.
        workManager.enqueueUniqueWork("GooglePlayServicesSecurityProviderWorker", ExistingWorkPolicy.REPLACE, workRequest);
    }

    public final String getSessionId() {
        return sessionId;
    }

    public static final class Companion extends SingletonHolder<SessionWorkScheduler, ClientSdkData> {
        public Companion() {
            super(SessionWorkSchedulerFactory.INSTANCE);
        }
    }
}
