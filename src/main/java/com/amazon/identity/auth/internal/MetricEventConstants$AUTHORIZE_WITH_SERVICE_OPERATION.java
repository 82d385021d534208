/*
 * An empty final class containing nothing but an empty nested EVENT class.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$AUTHORIZE_WITH_SERVICE_OPERATION {
    public static final class EVENT {
    }
}
