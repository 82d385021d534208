/*
 * Declares an empty final class with empty nested OPERATION and STATUS classes.
 */
package com.amazon.identity.auth.internal;

public final class MetricEventConstants$BROWSING_MANAGER_OPERATION {
    public static final class OPERATION {
    }

    public static final class STATUS {
    }
}
