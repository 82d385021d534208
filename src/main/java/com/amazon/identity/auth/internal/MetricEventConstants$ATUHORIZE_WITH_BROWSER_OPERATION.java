/*
 * Declares an empty final class holding only an empty EVENT class.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$ATUHORIZE_WITH_BROWSER_OPERATION {
    public static final class EVENT {
    }
}
