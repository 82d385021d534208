package com.galtatia.ponchopayments.models.unipay;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a unified payment ("unipay") API request: the request type, the gateway, the
 * transaction it belongs to and the payload of the step.
 */
public class UnipayRequestModel {

    private String request_type;
    private String gateway;
    @SerializedName("transaction_id")
    private String transactionId;
    private Payload payload;

    public String getRequest_type() {
        return request_type;
    }

    public void setRequest_type(String request_type) {
        this.request_type = request_type;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }
}
