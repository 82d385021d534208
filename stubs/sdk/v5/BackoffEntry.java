package v5;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Login with Amazon's backoff entry (the SDK is not served by the registry here): a
 * host that asked to be left alone until backoffEndMs.
 */
public final class BackoffEntry {
    public static final long backoffCeilingMs = TimeUnit.MINUTES.toMillis(5);

    public final String host;
    public final long backoffEndMs;

    public BackoffEntry(String host, long backoffEndMs) {
        this.host = host;
        this.backoffEndMs = backoffEndMs;
    }
}
