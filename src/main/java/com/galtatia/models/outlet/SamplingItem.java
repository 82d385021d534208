package com.galtatia.models.outlet;

import java.io.Serializable;

public class SamplingItem implements Serializable {

    private int product_id;

    private String operator;

    private boolean new_customer;

    private int last_order_days;

    private boolean sign_in;

    private String cart_has_item;

    private int min_cart_amount;

    private String label;

    private String strip_text;

    private String item_type;

    public int getProduct_id() {
        return this.product_id;
    }

    public String getOperator() {
        return this.operator;
    }

    public boolean isNew_customer() {
        return this.new_customer;
    }

    public int getLast_order_days() {
        return this.last_order_days;
    }

    public boolean isSign_in() {
        return this.sign_in;
    }

    public String getCart_has_item() {
        return this.cart_has_item;
    }

    public int getMin_cart_amount() {
        return this.min_cart_amount;
    }

    public String getLabel() {
        return this.label;
    }

    public String getStrip_text() {
        return this.strip_text;
    }

    public String getItem_type() {
        return this.item_type;
    }
}
