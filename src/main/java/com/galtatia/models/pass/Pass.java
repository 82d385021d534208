package com.galtatia.models.pass;

import java.io.Serializable;

public class Pass implements Serializable {

    private int product_id;

    public int getProduct_id() {
        return this.product_id;
    }
}
