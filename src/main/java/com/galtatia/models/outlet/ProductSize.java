package com.galtatia.models.outlet;

import java.io.Serializable;
import java.util.List;

public class ProductSize implements Serializable {

    private String serves;

    private List<Integer> product_customization_type_ids;

    private int id;

    private Prices prices;

    private int sequence;

    private int product_id;

    private boolean active;

    private String code;

    private String description;

    private String name;

    private boolean dflt;

    private String label;

    private int price;

    private int marked_price;

    private boolean sold_out;

    private String image;

    private boolean is_subscription_item;

    private int expiry;

    private int order_count;

    public String getServes() {
        return this.serves;
    }

    public List<Integer> getProduct_customization_type_ids() {
        return this.product_customization_type_ids;
    }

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

    public int getProduct_id() {
        return this.product_id;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public boolean isDflt() {
        return this.dflt;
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

    public boolean is_subscription_item() {
        return this.is_subscription_item;
    }

    public int getExpiry() {
        return this.expiry;
    }

    public void setExpiry(int value) {
        this.expiry = value;
    }

    public int getOrder_count() {
        return this.order_count;
    }

    public void setOrder_count(int value) {
        this.order_count = value;
    }
}
