package com.galtatia.models.order;

import java.io.Serializable;

public class DiscountDetails implements Serializable {

    private String code;

    private float amount;

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public float getAmount() {
        return this.amount;
    }

    public void setAmount(float value) {
        this.amount = value;
    }
}
