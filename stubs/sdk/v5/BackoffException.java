package v5;

import com.amazon.identity.auth.device.AuthError;

/**
 * Stand-in for Login with Amazon's backoff exception (the SDK is not served by the registry here):
 * a call refused because its host is in its backoff interval.
 */
public final class BackoffException extends AuthError {
    public final BackoffEntry entry;

    public BackoffException(String message, BackoffEntry entry) {
        super(message, ERROR_TYPE.ERROR_COM);
        this.entry = entry;
    }
}
