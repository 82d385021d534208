package com.galtatia.models.outlet;

import java.io.Serializable;

public class SubscriptionPrices implements Serializable {

    private int pass_id;

    private double price;

    private int product_id;

    private String desc;

    public int getPass_id() {
        return this.pass_id;
    }

    public double getPrice() {
        return this.price;
    }

    public void setPrice(double value) {
        this.price = value;
    }

    public int getProduct_id() {
        return this.product_id;
    }

    public void setProduct_id(int value) {
        this.product_id = value;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public void setId(int value) {
        this.pass_id = value;
    }
}
