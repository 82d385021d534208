/*
 * Declares an empty final class nesting one empty EVENT class.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$SPLIT_SIGN_IN_EXPERIENCE_FLAG {
    public static final class EVENT {
    }
}
