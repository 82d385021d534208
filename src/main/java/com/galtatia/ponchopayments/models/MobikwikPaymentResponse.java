package com.galtatia.ponchopayments.models;

import java.io.Serializable;

/**
 * Result of a Mobikwik payment as its web page returns it.
 */
public class MobikwikPaymentResponse implements Serializable {

    private String statuscode;
    private String statusmessage;
    private String orderid;
    private String amount;
    private String checksum;

    public String getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(String statuscode) {
        this.statuscode = statuscode;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
