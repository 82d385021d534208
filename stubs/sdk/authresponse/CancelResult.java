package authresponse;

/**
 * Stand-in for Login with Amazon's cancel result (the SDK is not served by the registry here): why
 * a request ended without an answer.
 */
public final class CancelResult {
    public final String cause;

    public CancelResult(String cause) {
        this.cause = cause;
    }
}
