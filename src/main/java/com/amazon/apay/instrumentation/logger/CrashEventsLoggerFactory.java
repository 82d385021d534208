package com.amazon.apay.instrumentation.logger;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import or.l_2;

/**
 * Builds a new logger on every call; reuse comes only from the Companion holder.
 */
public final class CrashEventsLoggerFactory implements l_2<ClientSdkData, CrashEventsLogger> {
    public static final CrashEventsLoggerFactory INSTANCE = new CrashEventsLoggerFactory();

    @Override
    public CrashEventsLogger invoke(ClientSdkData p1) {
        return new CrashEventsLogger(p1);
    }
}
