package com.galtatia.models.outlet;

import java.io.Serializable;

public class Passes implements Serializable {

    private int id;

    private String description;

    private int product_id;

    private int product_size_id;

    private int expiry;

    private int order_count;

    private boolean dflt;

    private boolean trial;

    public int getId() {
        return this.id;
    }

    public String getDescription() {
        return this.description;
    }

    public int getProduct_id() {
        return this.product_id;
    }

    public int getProduct_size_id() {
        return this.product_size_id;
    }

    public int getExpiry() {
        return this.expiry;
    }

    public int getOrder_count() {
        return this.order_count;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public boolean isTrial() {
        return this.trial;
    }
}
