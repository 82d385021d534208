/*
 * Sends one HTTPS request whose URL, setup and response parsing come from subclass hooks, with
 * per-host backoff and at most one retry. k drives the flow: it runs f and g, takes the URL from
 * a, records in b whether the host already has a backoff entry, and opens the connection through
 * b(String). b(String) refuses hosts still inside their backoff interval, then applies h, a
 * 30-second connect timeout and the headers in c. After d and j run, e reads the response, may
 * retry once with a jittered growing delay, and hands the final response to c. Malformed URLs, I/O
 * failures and illegal-state errors reach the caller as AuthError.
 */
package com.amazon.identity.auth.device.endpoint;

import android.text.TextUtils;
import android.util.Pair;

import com.amazon.identity.auth.device.AuthError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import v5.BackoffEntry;
import v5.BackoffException;
import v5.BackoffPolicy;
import v5.HttpResponse2;
import v5.Response2;

public abstract class AbstractHTTPSRequest<T extends Response2> {
    /**
     * d is 1000 ms and e is 64000 ms, the two values given to every request's BackoffPolicy.
     */
    public static final int d = (int)TimeUnit.MILLISECONDS.convert(1L, TimeUnit.SECONDS);
    public static final int e = (int)TimeUnit.MILLISECONDS.convert(64L, TimeUnit.SECONDS);
    /**
     * Set by k to true when the host already had a backoff entry before connecting; while true, e
     * never retries.
     */
    public boolean b;
    /**
     * Header name/value pairs set on every connection b(String) opens, including the retry
     * connection.
     */
    public final List<Pair<String, String>> c;
    /**
     * Per-request policy whose retryCount and multiplier e changes during a retry.
     */
    public final BackoffPolicy a;

    public AbstractHTTPSRequest() {
        this.c = new ArrayList<Pair<String, String>>();
        this.a = new BackoffPolicy(AbstractHTTPSRequest.d, AbstractHTTPSRequest.e);
    }

    /**
     * Throws BackoffException instead of connecting while the host's backoff end time is still in
     * the future.
     */
    public HttpsURLConnection b(final String s) throws MalformedURLException, IOException, AuthError {
        final URL url = new URL(s);
        final BackoffEntry entry = BackoffPolicy.getEntry(url);
        // Refuse to connect while the host is still inside its backoff interval
        if (entry != null) {
            long backoffTimeRemaining = entry.backoffEndMs - System.currentTimeMillis();
            final long backoffCeilingMs = BackoffEntry.backoffCeilingMs;
            // A remaining time larger than the ceiling drops the host's entry and is cut to the
            // ceiling. Because the cut value is still compared below, this call is still refused
            // when the ceiling is above zero.
            if (backoffTimeRemaining > backoffCeilingMs) {
                BackoffPolicy.removeEntry(entry.host);
                backoffTimeRemaining = backoffCeilingMs;
            }
            if (backoffTimeRemaining > 0L) {
                // The entry is fetched again because it may have been removed above. If it is
                // gone, the second message is thrown. Both exceptions carry the first entry.
                final BackoffEntry entry2 = BackoffPolicy.getEntry(url);
                final String hostKey = BackoffPolicy.getHostKey(url);
                final Locale english = Locale.ENGLISH;
                String.format(english, "Host is %s not available and currently in backoff interval", hostKey);
                if (entry2 != null) {
                    final long remainingMs = entry2.backoffEndMs - System.currentTimeMillis();
                    throw new BackoffException(String.format(english, "Service %s is unavailable and currently in backoff interval, please retry after %d ms.", url.getHost(), remainingMs), entry);
                }
                throw new BackoffException(String.format(english, "Ran in to a rare race condition during backoff interval, this call is backed off but %s server is back to available after this point.", url.getHost()), entry);
            }
        }
        // h runs before the timeout and headers are set, so the headers in c are applied after
        // anything h does.
        final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        this.h(httpsURLConnection);
        httpsURLConnection.setConnectTimeout(30000);
        for (final Pair<String, String> pair : this.c) {
            httpsURLConnection.setRequestProperty(pair.first, pair.second);
        }
        return httpsURLConnection;
    }

    /**
     * k calls this once, before j and before any response is read, so i runs only for the first
     * connection and not for a retry.
     */
    public final void d(final HttpsURLConnection httpsURLConnection) {
        // The request details are read but their values are not used
        httpsURLConnection.getRequestMethod();
        final Map<String, List<String>> requestProperties = httpsURLConnection.getRequestProperties();
        if (requestProperties != null) {
            requestProperties.size();
            final Iterator<Map.Entry<String, List<String>>> iterator = requestProperties.entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry<String, List<String>> entry = iterator.next();
                final String key = entry.getKey();
                final List<String> list = entry.getValue();
                if (list != null && list.size() > 0) {
                    TextUtils.join(", ", list);
                }
            }
        }
        this.i();
    }

    public T e(HttpsURLConnection httpURLConnection) throws AuthError, IOException {
        HttpResponse2 httpResponse2 = null;
        // At most one retry happens: each retry increments retryCount, so no further retry is
        // made once it reaches 1.
        while (true) {
            try {
                httpResponse2 = new HttpResponse2(BackoffPolicy.getStatusCode(httpURLConnection), HttpResponse2.getHeaders(httpURLConnection), HttpResponse2.readBody(httpURLConnection));
            }
            finally {
                // Disconnecting in finally frees the connection even when reading the status,
                // headers or body throws.
                httpURLConnection.disconnect();
            }
            final int statusCode = httpResponse2.statusCode;
            final boolean backedOff = this.b;
            boolean shouldRetryStatusCode = false;
            if (!backedOff) {
                final boolean retryableStatus = BackoffPolicy.isRetryableStatus(statusCode);
                shouldRetryStatusCode = false;
                if (retryableStatus) {
                    shouldRetryStatusCode = true;
                }
            }
            // Stop when the status is not retryable or the single retry is used up.
            if (!shouldRetryStatusCode || this.a.retryCount >= 1) {
                break;
            }
            // The URL is asked for again and reopened through b(String), which can throw
            // BackoffException if the host entered backoff in the meantime. j runs again on the
            // new connection, but d does not.
            final String url = this.a();
            final BackoffPolicy policy = this.a;
            policy.retryCount++;
            final int baseIntervalMs = policy.baseIntervalMs;
            final int multiplier = policy.multiplier;
            // Example: with baseIntervalMs 1000 and multiplier 1, the interval is 1000. Since 2000
            // is within a maxIntervalMs of 64000, the multiplier becomes 2, and the sleep is 1000
            // with jitter added.
            final int intervalMs = baseIntervalMs * multiplier;
            // Double the multiplier while the next interval stays within the maximum
            if (intervalMs * 2 <= policy.maxIntervalMs) {
                policy.multiplier = multiplier * 2;
            }
            final long delayMs = BackoffPolicy.withJitter(intervalMs, policy.random);
            try {
                Thread.sleep(delayMs);
            }
            catch (InterruptedException ex) {
                ex.toString();
                Thread.currentThread().interrupt();
                break;
            }
            httpURLConnection = this.b(url);
            this.j(httpURLConnection);
        }
        return this.c(httpResponse2);
    }

    /**
     * The steps run in a fixed order: f, g, a, the backoff check, opening the connection, d, j,
     * then e. AuthError thrown by any hook passes through unchanged.
     */
    public final T k() throws AuthError {
        try {
            this.f();
            this.g();
            final String url = this.a();
            // b(url) throws for a host inside its interval, so this is true only for a host whose
            // entry exists but whose interval has ended. Such a request is not retried.
            this.b = (BackoffPolicy.getEntry(new URL(url)) != null);
            final HttpsURLConnection openConnection = this.b(url);
            this.d(openConnection);
            this.j(openConnection);
            Objects.toString(openConnection.getURL());
            return this.e(openConnection);
        }
        catch (MalformedURLException e) {
            throw new AuthError("MalformedURLException", e, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
        }
        catch (IOException e) {
            e.toString();
            throw new AuthError("Received communication error when executing token request", e, AuthError.ERROR_TYPE.ERROR_IO);
        }
        catch (IllegalStateException e) {
            e.toString();
            throw new AuthError("Received communication error when executing token request", e, AuthError.ERROR_TYPE.ERROR_COM);
        }
    }

    /**
     * Subclass setup applied to each newly opened connection, before the timeout and headers.
     */
    public abstract void h(final HttpsURLConnection connection) throws ProtocolException;

    public void g() throws AuthError {
    }

    public abstract String a() throws MalformedURLException;

    public abstract void i();

    /**
     * Optional hook run on every connection before its response is read, including the retry
     * connection.
     */
    public void j(final HttpsURLConnection httpsURLConnection) throws IOException, AuthError {
    }

    /**
     * Builds the result from the last response read; e calls it whether or not a retry happened.
     */
    public abstract T c(final HttpResponse2 response);

    public abstract void f();
}
