package com.galtatia.models.outlet;

import java.io.Serializable;

public class MenuItem implements Serializable {

    private String pricable_type;

    private int pricable_id;

    private Prices prices;

    private boolean sold_out;

    public String getPricable_type() {
        return this.pricable_type;
    }

    public int getPricable_id() {
        return this.pricable_id;
    }

    public Prices getPrices() {
        return this.prices;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }
}
