package com.amazon.apay.instrumentation.logger;

import com.amazon.apay.instrumentation.model.ClientSdkData;

import or.l_2;

/**
 * Builds a new logger on every call; reuse comes only from the Companion holder.
 */
public final class KuberMetricEventsLoggerFactory implements l_2<ClientSdkData, KuberMetricEventsLogger> {
    public static final KuberMetricEventsLoggerFactory INSTANCE = new KuberMetricEventsLoggerFactory();

    @Override
    public KuberMetricEventsLogger invoke(ClientSdkData p1) {
        return new KuberMetricEventsLogger(p1);
    }
}
