package com.galtatia.models.pass;

import java.io.Serializable;

public class UpgradedPass implements Serializable {

    private float discount;

    public float getDiscount() {
        return this.discount;
    }
}
