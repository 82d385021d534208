package com.galtatia.models.payment;

import java.io.Serializable;

public class MobikwikResponse implements Serializable {

    private String amount;

    private String cell;

    private String email;

    private String orderid;

    private String mid;

    private String redirecturl;

    private String checksum;

    public String getAmount() {
        return this.amount;
    }

    public String getCell() {
        return this.cell;
    }

    public String getEmail() {
        return this.email;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public String getMid() {
        return this.mid;
    }

    public String getRedirecturl() {
        return this.redirecturl;
    }

    public String getChecksum() {
        return this.checksum;
    }
}
