package com.amazon.identity.auth.device;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for Login with Amazon's AuthError (the SDK is not served by the registry here): the
 * error that the SDK's calls throw, with its type. Only the members the carried SDK code calls.
 */
public class AuthError extends Exception {
    public static final String AUTH_ERROR_EXCEPTION_KEY = "AUTH_ERROR_EXECEPTION";

    public enum ERROR_TYPE {
        ERROR_UNKNOWN,
        ERROR_BAD_PARAM,
        ERROR_IO,
        ERROR_COM,
        ERROR_JSON,
        ERROR_INVALID_GRANT,
        ERROR_ACCESS_DENIED,
        ERROR_SERVER_REPSONSE
    }

    private final ERROR_TYPE type;

    public AuthError(String message, ERROR_TYPE type) {
        this(message, null, type);
    }

    public AuthError(String message, Throwable cause, ERROR_TYPE type) {
        super(message, cause);
        this.type = type;
    }

    public ERROR_TYPE getType() {
        return type;
    }

    /** The error that an authorization service reply carries under its error key. */
    public static AuthError extractError(Bundle bundle) {
        Serializable error = bundle == null ? null : bundle.getSerializable(AUTH_ERROR_EXCEPTION_KEY);
        if (error instanceof AuthError) {
            return (AuthError) error;
        }
        return new AuthError("The authorization service replied with an error: " + error, ERROR_TYPE.ERROR_UNKNOWN);
    }
}
