package com.galtatia.models.order;

import java.io.Serializable;

public class DeliveryPartner implements Serializable {

    private String otp;

    private String text;

    private String subtext;

    public String getOtp() {
        return this.otp;
    }

    public String getText() {
        return this.text;
    }

    public String getSubtext() {
        return this.subtext;
    }
}
