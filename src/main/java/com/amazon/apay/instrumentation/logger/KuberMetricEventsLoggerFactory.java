/*
 * Passed to KuberMetricEventsLogger.Companion so its holder can build the logger, with its
 * executor and session id, the first time getInstance is called.
 */
package com.amazon.apay.instrumentation.logger;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import kotlin.jvm.functions.Function1;

public final class KuberMetricEventsLoggerFactory implements Function1<ClientSdkData, KuberMetricEventsLogger> {
    public static final KuberMetricEventsLoggerFactory INSTANCE = new KuberMetricEventsLoggerFactory();

    @Override
    public KuberMetricEventsLogger invoke(ClientSdkData clientSdkData) {
        return new KuberMetricEventsLogger(clientSdkData);
    }
}
