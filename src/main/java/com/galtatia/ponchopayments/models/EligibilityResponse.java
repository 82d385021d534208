package com.galtatia.ponchopayments.models;


/**
 * Result of an eligibility check: the raw reply and its status.
 */
public class EligibilityResponse {

    private String response;
    private Status status;

    public EligibilityResponse(String response, Status status) {
        this.response = response;
        this.status = status;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
