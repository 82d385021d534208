/*
 * Declares an empty final class wrapping a single empty METRIC class.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$BUSINESS_METRICS {
    public static final class METRIC {
    }
}
