package com.galtatia.ponchopayments.models;

import java.io.Serializable;

/**
 * Result of a payment handed to PaymentCallbackInterface: its status and, for a completed
 * payment, the amount, the transaction id and the amount paid.
 */
public class PaymentResponse implements Serializable {

    private Status status;
    private String amount;
    private String txnID;
    private String paidAmount;
    private String paymentName;

    public PaymentResponse(Status status) {
        this.status = status;
    }

    public PaymentResponse(String amount, String txnID, String paidAmount, Status status) {
        this.amount = amount;
        this.txnID = txnID;
        this.paidAmount = paidAmount;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTxnID() {
        return txnID;
    }

    public void setTxnID(String txnID) {
        this.txnID = txnID;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }
}
