package com.amazon.apay.hardened.external.model;

import android.content.Intent;

/**
 * Stand-in for the Amazon Pay hardened SDK's APayError: an error read back from a result intent.
 */
public class APayError extends Exception {

    public static final String EXTRA_ERROR = "com.amazon.apay.error";

    public APayError(String message) {
        super(message);
    }

    /**
     * The error carried by the intent, or null when it carries none.
     */
    public static APayError fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR)) {
            return null;
        }
        return new APayError(intent.getStringExtra(EXTRA_ERROR));
    }
}
