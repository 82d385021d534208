/*
 * Supplies the constructor that CrashEventsLogger.Companion's holder invokes on the first
 * getInstance call to build the single logger.
 */
package com.amazon.apay.instrumentation.logger;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import kotlin.jvm.functions.Function1;

public final class CrashEventsLoggerFactory implements Function1<ClientSdkData, CrashEventsLogger> {
    public static final CrashEventsLoggerFactory INSTANCE = new CrashEventsLoggerFactory();

    @Override
    public CrashEventsLogger invoke(ClientSdkData clientSdkData) {
        return new CrashEventsLogger(clientSdkData);
    }
}
