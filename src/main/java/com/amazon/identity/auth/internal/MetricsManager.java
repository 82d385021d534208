/*
 * Holds one process-wide MetricsManager and the shared KuberMetricEventsLogger that other classes
 * write events to directly. getInitializedInstance only returns an existing instance and throws
 * otherwise, so callers catch that exception and call initialize.
 */
package com.amazon.identity.auth.internal;

import android.content.Context;

import com.amazon.apay.instrumentation.logger.KuberMetricEventsLogger;
import com.amazon.apay.instrumentation.model.ClientSdkData;

import java.util.Objects;

public class MetricsManager {
    public static MetricsManager instance;
    /**
     * Null until initialize runs; callers use it directly rather than through the instance.
     */
    public static KuberMetricEventsLogger metricsLogger;

    public static synchronized MetricsManager getInitializedInstance() throws Exception {
        if (instance != null) {
            return instance;
        }
        throw new Exception("Invalid initialization! Call getInstance(context, clientId) method instead");
    }

    /**
     * Later calls return the first instance and ignore their arguments. If the library's
     * getInstance yields null, a logger is built directly and a NullFromInstrumentation event is
     * recorded.
     */
    public static synchronized MetricsManager initialize(Context context, String clientId) {
        if (instance == null) {
            ClientSdkData clientSdkData = new ClientSdkData("CLIENT_SDK_ID_PLACEHOLDER", context, "LWA_LITE_SDK", "L.2.0.5", clientId);
            metricsLogger = KuberMetricEventsLogger.Companion.getInstance(clientSdkData);
            instance = new MetricsManager();
            if (Objects.isNull(metricsLogger)) {
                metricsLogger = new KuberMetricEventsLogger(clientSdkData);
                instance.getClass();
                metricsLogger.addMetricEvent("NullFromInstrumentation", "LWA_LITE_SDK.BUSINESS_METRICS");
            }
        }
        return instance;
    }
}
