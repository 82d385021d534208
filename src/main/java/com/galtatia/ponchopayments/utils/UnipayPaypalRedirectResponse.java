package com.galtatia.ponchopayments.utils;

import com.galtatia.models.meta.Meta;

/**
 * What the PayPal return page hands back (as JSON) after the billing-agreement or payment
 * redirect: success flag, message, meta and any error.
 */
public class UnipayPaypalRedirectResponse {

    private boolean success;
    private String message;
    private Meta meta;
    private String error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
