package authrequest;

import com.amazon.identity.auth.device.interactive.InteractiveRequestRecord;

/**
 * Stand-in for Login with Amazon's pending request (the SDK is not served by the registry here): a
 * request that waits for its redirect.
 */
public final class PendingRequest {
    private final InteractiveRequestRecord originalRequest;

    public PendingRequest(InteractiveRequestRecord originalRequest) {
        this.originalRequest = originalRequest;
    }

    public InteractiveRequestRecord getOriginalRequest() {
        return originalRequest;
    }
}
