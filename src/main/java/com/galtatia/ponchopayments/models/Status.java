package com.galtatia.ponchopayments.models;

import java.io.Serializable;

/**
 * Outcome of a payment-library step: a StatusEnum code (or a gateway code) and its message.
 */
public class Status implements Serializable {

    private int statusCode;
    private String message;

    public Status() {
    }

    public Status(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
