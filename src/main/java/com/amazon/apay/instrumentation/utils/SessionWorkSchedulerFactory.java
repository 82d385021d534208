/*
 * Lets SessionWorkScheduler.Companion's holder build the scheduler; each invoke creates a new
 * session id and enqueues the worker, and the holder calls it only while it holds no instance.
 */
package com.amazon.apay.instrumentation.utils;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import kotlin.jvm.functions.Function1;

public final class SessionWorkSchedulerFactory implements Function1<ClientSdkData, SessionWorkScheduler> {
    public static final SessionWorkSchedulerFactory INSTANCE = new SessionWorkSchedulerFactory();

    @Override
    public SessionWorkScheduler invoke(ClientSdkData clientSdkData) {
        return new SessionWorkScheduler(clientSdkData);
    }
}
