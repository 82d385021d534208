package com.amazon.identity.auth.device.interactive;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

/**
 * Stand-in for Login with Amazon's InteractiveRequestRecord (the SDK is not served by the registry
 * here): a request in flight, by id, with the context that made it.
 */
public final class InteractiveRequestRecord {
    private final String requestId;
    private final RequestContext requestContext;

    public InteractiveRequestRecord(String requestId, RequestContext requestContext) {
        this.requestId = requestId;
        this.requestContext = requestContext;
    }

    public String getRequestId() {
        return requestId;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }
}
