package com.galtatia.models.customer;

import java.io.Serializable;

public class CustomerInfo implements Serializable {

    private String birthday;

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String value) {
        this.birthday = value;
    }
}
