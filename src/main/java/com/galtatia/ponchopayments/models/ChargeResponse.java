package com.galtatia.ponchopayments.models;


/**
 * Result of an Amazon Pay charge, as the wallet handler reads it back.
 */
public class ChargeResponse {

    private String transactionId;
    private String status;
    private String reasonCode;
    private String description;
    private String sellerOrderId;
    private String orderTotalAmount;
    private String orderTotalCurrencyCode;
    private String transactionDate;
    private String customInformation;
    private String signature;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSellerOrderId() {
        return sellerOrderId;
    }

    public void setSellerOrderId(String sellerOrderId) {
        this.sellerOrderId = sellerOrderId;
    }

    public String getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public void setOrderTotalAmount(String orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public String getOrderTotalCurrencyCode() {
        return orderTotalCurrencyCode;
    }

    public void setOrderTotalCurrencyCode(String orderTotalCurrencyCode) {
        this.orderTotalCurrencyCode = orderTotalCurrencyCode;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getCustomInformation() {
        return customInformation;
    }

    public void setCustomInformation(String customInformation) {
        this.customInformation = customInformation;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
