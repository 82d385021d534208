package com.amazon.apay.instrumentation.utils;

import androidx.work.Worker;

import com.amazon.apay.instrumentation.model.ClientSdkData;
import com.amazon.apay.instrumentation.worker.SecurityProviderWorker;

import java.util.UUID;

import p2.b_2;
import p2.h_2;
import p2.n_2;

/**
 * Built once per holder lifetime, so each construction creates a new random session id and
 * enqueues the worker again.
 */
public final class SessionWorkScheduler {
    public static final Companion Companion = new Companion();
    // Random id identifying the current session
    public final String sessionId;
    public final n_2 workManager;

    public SessionWorkScheduler(ClientSdkData clientSdkData) {
        sessionId = UUID.randomUUID().toString();
        workManager = n_2.e(clientSdkData.getContext());
        enqueueWorker(SecurityProviderWorker.class);
    }

    /**
     * Every request uses the same fixed name with the REPLACE policy, whatever worker class is
     * passed.
     */
    public final void enqueueWorker(Class<? extends Worker> workerClass) {
        h_2 workRequest = (h_2) new h_2.a_2(workerClass).b();
        workManager.d("GooglePlayServicesSecurityProviderWorker", b_2.REPLACE, workRequest);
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
