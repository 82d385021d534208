package v5;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Login with Amazon's backoff policy (the SDK is not served by the registry here):
 * one request's retry interval, and the hosts that answered 429 or 503 with a Retry-After.
 */
public final class BackoffPolicy {
    private static final Map<String, BackoffEntry> ENTRIES = new ConcurrentHashMap<>();

    public final int baseIntervalMs;
    public final int maxIntervalMs;
    public final Random random = new Random();
    public int retryCount;
    public int multiplier = 1;

    public BackoffPolicy(int baseIntervalMs, int maxIntervalMs) {
        this.baseIntervalMs = baseIntervalMs;
        this.maxIntervalMs = maxIntervalMs;
    }

    public static String getHostKey(URL url) {
        return url.getHost() + ":" + (url.getPort() != -1 ? url.getPort() : url.getDefaultPort());
    }

    public static BackoffEntry getEntry(URL url) {
        BackoffEntry entry = ENTRIES.get(getHostKey(url));
        if (entry != null && entry.backoffEndMs <= System.currentTimeMillis()) {
            ENTRIES.remove(entry.host, entry);
            return null;
        }
        return entry;
    }

    public static void removeEntry(String host) {
        ENTRIES.remove(host);
    }

    /** The status of the answer; a 429 or 503 with Retry-After puts its host in backoff. */
    public static int getStatusCode(HttpURLConnection connection) throws IOException {
        int status = connection.getResponseCode();
        String retryAfter = connection.getHeaderField("Retry-After");
        if ((status == 429 || status == 503) && retryAfter != null && retryAfter.matches("\\d+")) {
            String host = getHostKey(connection.getURL());
            ENTRIES.put(host, new BackoffEntry(host, System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(Long.parseLong(retryAfter))));
        }
        return status;
    }

    public static boolean isRetryableStatus(int status) {
        return status == 429 || status >= 500;
    }

    /** The interval moved at random by up to a fifth either way. */
    public static long withJitter(int intervalMs, Random random) {
        return (long) (intervalMs * (0.8 + 0.4 * random.nextDouble()));
    }
}
