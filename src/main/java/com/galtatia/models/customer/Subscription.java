package com.galtatia.models.customer;

import java.io.Serializable;

public class Subscription implements Serializable {

    private boolean allow_mail;

    private boolean allow_push;

    private boolean allow_sms;

    public boolean isAllow_mail() {
        return this.allow_mail;
    }

    public void setAllow_mail(boolean value) {
        this.allow_mail = value;
    }

    public boolean isAllow_push() {
        return this.allow_push;
    }

    public void setAllow_push(boolean value) {
        this.allow_push = value;
    }

    public boolean isAllow_sms() {
        return this.allow_sms;
    }

    public void setAllow_sms(boolean value) {
        this.allow_sms = value;
    }
}
