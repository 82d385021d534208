package com.galtatia.models;

import java.io.Serializable;

public class CartProduct implements Serializable {

    private String id;

    private int brand_id;

    public CartProduct(String id, int brandId) {
        this.id = id;
        this.brand_id = brandId;
    }
}
