/*
 * Declares an empty final class whose only member is an empty OPERATION class.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$AUTHORIZATION_MANAGER_OPERATION {
    public static final class OPERATION {
    }
}
