package com.galtatia.models;

import java.io.Serializable;
import java.util.List;

public class CartProductRequest implements Serializable {

    private List<CartProduct> products;

    public CartProductRequest(List<CartProduct> products) {
        this.products = products;
    }
}
