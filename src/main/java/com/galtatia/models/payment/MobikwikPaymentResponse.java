package com.galtatia.models.payment;

import java.io.Serializable;

public class MobikwikPaymentResponse implements Serializable {

    private String statuscode;

    private String orderid;

    private String statusmessage;

    public String getStatuscode() {
        return this.statuscode;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public String getStatusmessage() {
        return this.statusmessage;
    }
}
