package com.galtatia.models.outlet;

import java.io.Serializable;
import java.util.List;

public class Product implements Serializable {

    private int id;

    private boolean is_subscription_item;

    private int category_id;

    private String code;

    private String label;

    private String description;

    private String image;

    private String name;

    private List<String> tags;

    private boolean veg;

    private String subcategory;

    private boolean sold_out;

    private boolean upsell;

    private boolean is_mojo_pizza;

    private int price;

    private int sequence;

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public boolean is_subscription_item() {
        return this.is_subscription_item;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public String getCode() {
        return this.code;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public boolean isVeg() {
        return this.veg;
    }

    public String getSubcategory() {
        return this.subcategory;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }

    public boolean isUpsell() {
        return this.upsell;
    }

    public boolean is_mojo_pizza() {
        return this.is_mojo_pizza;
    }

    public void setPrice(int value) {
        this.price = value;
    }

    public int getSequence() {
        return this.sequence;
    }
}
