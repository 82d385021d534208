package com.galtatia.models.outlet;

import java.io.Serializable;

public class ProductCustomization implements Serializable {

    private int id;

    private Prices prices;

    private int sequence;

    private int product_customization_type_id;

    private String code;

    private String description;

    private int max_number;

    private String name;

    private String label;

    private int price;

    private int marked_price;

    private boolean dflt;

    private boolean veg;

    private boolean sold_out;

    private String image;

    public int getId() {
        return this.id;
    }

    public Prices getPrices() {
        return this.prices;
    }

    public void setPrices(Prices value) {
        this.prices = value;
    }

    public int getSequence() {
        return this.sequence;
    }

    public int getProduct_customization_type_id() {
        return this.product_customization_type_id;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public int getMax_number() {
        return this.max_number;
    }

    public String getName() {
        return this.name;
    }

    public String getLabel() {
        return this.label;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int value) {
        this.price = value;
    }

    public int getMarked_price() {
        return this.marked_price;
    }

    public void setMarked_price(int value) {
        this.marked_price = value;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public boolean isVeg() {
        return this.veg;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }

    public void setSold_out(boolean value) {
        this.sold_out = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }
}
