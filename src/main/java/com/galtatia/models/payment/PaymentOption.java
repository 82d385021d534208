package com.galtatia.models.payment;

import java.io.Serializable;

public class PaymentOption implements Serializable {

    private int id;

    private String image;

    private String code;

    private String label;

    private boolean checked;

    private String name;

    public int getId() {
        return this.id;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setIsChecked(boolean value) {
        this.checked = value;
    }

    public String getName() {
        return this.name;
    }
}
