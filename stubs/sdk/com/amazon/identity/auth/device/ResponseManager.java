package com.amazon.identity.auth.device;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Login with Amazon's ResponseManager (the SDK is not served by the registry here):
 * holds each redirect that came back for a request until the request's RequestContext takes it.
 */
public final class ResponseManager {
    private static final ResponseManager INSTANCE = new ResponseManager();

    private final Map<String, Uri> responses = new ConcurrentHashMap<>();

    private ResponseManager() {
    }

    public static ResponseManager getInstance() {
        return INSTANCE;
    }

    public void putResponse(String requestId, Uri response) {
        responses.put(requestId, response);
    }

    /** The redirect held for the request, removed; null when none came back. */
    public Uri takeResponse(String requestId) {
        return responses.remove(requestId);
    }
}
