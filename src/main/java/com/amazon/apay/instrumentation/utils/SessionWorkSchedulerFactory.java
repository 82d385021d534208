package com.amazon.apay.instrumentation.utils;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import or.l_2;

/**
 * Builds a new scheduler on every call; reuse comes only from the Companion holder.
 */
public final class SessionWorkSchedulerFactory implements l_2<ClientSdkData, SessionWorkScheduler> {
    public static final SessionWorkSchedulerFactory INSTANCE = new SessionWorkSchedulerFactory();

    @Override
    public SessionWorkScheduler invoke(ClientSdkData p1) {
        return new SessionWorkScheduler(p1);
    }
}
