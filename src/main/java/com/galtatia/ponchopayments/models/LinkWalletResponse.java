package com.galtatia.ponchopayments.models;

import java.io.Serializable;

/**
 * What a wallet link, balance or saved-instrument call hands back to its LinkWalletCallback:
 * the status, the wallet balance ("-999" when none is known), whether it came from an error or
 * payment path, and any extra data the handler passes on (a JSON string or map).
 */
public class LinkWalletResponse implements Serializable {

    private Status status;
    private String balance;
    private boolean error;
    private Object usefulData;

    public LinkWalletResponse(Status status) {
        this.status = status;
    }

    public LinkWalletResponse(Status status, String balance, boolean error) {
        this.status = status;
        this.balance = balance;
        this.error = error;
    }

    public LinkWalletResponse(Status status, String balance, boolean error, Object usefulData) {
        this(status, balance, error);
        this.usefulData = usefulData;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Object getUsefulData() {
        return usefulData;
    }

    public void setUsefulData(Object usefulData) {
        this.usefulData = usefulData;
    }
}
