package com.amazon.apay.hardened.external.model;

import android.content.Intent;

/**
 * Stand-in for the Amazon Pay hardened SDK's APayAuthResponse: the outcome of an authorization
 * read back from the result intent.
 */
public final class APayAuthResponse {

    public enum Status {
        GRANTED, DENIED
    }

    public static final String EXTRA_STATUS = "com.amazon.apay.auth.status";
    public static final String EXTRA_AUTH_CODE = "com.amazon.apay.auth.code";
    public static final String EXTRA_REDIRECT_URI = "com.amazon.apay.auth.redirect_uri";

    private final Status status;
    private final String authCode;
    private final String redirectUri;

    private APayAuthResponse(Status status, String authCode, String redirectUri) {
        this.status = status;
        this.authCode = authCode;
        this.redirectUri = redirectUri;
    }

    /**
     * The response carried by the intent, or null when it carries none.
     */
    public static APayAuthResponse fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_STATUS)) {
            return null;
        }
        Status status = Status.valueOf(intent.getStringExtra(EXTRA_STATUS));
        return new APayAuthResponse(status, intent.getStringExtra(EXTRA_AUTH_CODE), intent.getStringExtra(EXTRA_REDIRECT_URI));
    }

    public Status getStatus() {
        return status;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
