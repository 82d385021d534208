package com.galtatia.models.outletStructured;

import com.galtatia.models.outlet.Prices;
import java.io.Serializable;

public class SProductCustomization implements Serializable {

    private int id;

    private boolean selected;

    private Prices prices;

    private int price;

    private boolean sold_out;

    private String label;

    private boolean veg;

    private String desc;

    private int marked_price;

    private String image;

    private boolean dflt;

    private int pct_id;

    private String code;

    private int max_number;

    private String name;

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setIsSelected(boolean value) {
        this.selected = value;
    }

    public Prices getPrices() {
        return this.prices;
    }

    public void setPrices(Prices value) {
        this.prices = value;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int value) {
        this.price = value;
    }

    public boolean isSold_out() {
        return this.sold_out;
    }

    public void setSold_out(boolean value) {
        this.sold_out = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public boolean isVeg() {
        return this.veg;
    }

    public void setVeg(boolean value) {
        this.veg = value;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getMarked_price() {
        return this.marked_price;
    }

    public void setMarked_price(int value) {
        this.marked_price = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public boolean isDflt() {
        return this.dflt;
    }

    public void setDflt(boolean value) {
        this.dflt = value;
    }

    public int getPct_id() {
        return this.pct_id;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setMax_number(int value) {
        this.max_number = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setDescription(String value) {
        this.desc = value;
    }

    public void setProduct_customization_type_id(int value) {
        this.pct_id = value;
    }
}
