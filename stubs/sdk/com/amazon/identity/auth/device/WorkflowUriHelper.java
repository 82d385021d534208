package com.amazon.identity.auth.device;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import authrequest.PendingRequest;

/**
 * Stand-in for Login with Amazon's workflow URI helper (the SDK is not served by the registry
 * here): the requests in flight, and how a redirect names its request. A workflow redirect carries
 * its request id as "requestId"; an authorization redirect carries it as "state".
 */
public final class WorkflowUriHelper {
    private static WorkflowUriHelper instance;

    public final Map<String, PendingRequest> activeRequests = new ConcurrentHashMap<>();

    private WorkflowUriHelper() {
    }

    public static synchronized WorkflowUriHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WorkflowUriHelper();
        }
        return instance;
    }

    public static boolean isWorkflowUri(Uri uri) {
        return uri.isHierarchical() && uri.getQueryParameter("requestId") != null;
    }

    public static String extractRequestId(Uri uri) throws AuthError {
        String requestId = uri == null || !uri.isHierarchical() ? null : uri.getQueryParameter("requestId");
        if (requestId == null && uri != null && uri.isHierarchical()) {
            requestId = uri.getQueryParameter("state");
        }
        if (requestId == null) {
            throw new AuthError("The redirect names no request: " + uri, AuthError.ERROR_TYPE.ERROR_BAD_PARAM);
        }
        return requestId;
    }

    /** Hands an authorization redirect to its request; false when no request in flight has its id. */
    public boolean processRedirect(Uri uri, Context context, Bundle options) throws AuthError {
        String requestId = extractRequestId(uri);
        if (!activeRequests.containsKey(requestId)) {
            return false;
        }
        ResponseManager.getInstance().putResponse(requestId, uri);
        return true;
    }
}
