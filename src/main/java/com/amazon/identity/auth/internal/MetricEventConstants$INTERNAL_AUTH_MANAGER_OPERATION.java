/*
 * An empty final class whose single nested OPERATION class is also empty.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$INTERNAL_AUTH_MANAGER_OPERATION {
    public static final class OPERATION {
    }
}
