package com.galtatia.models.outletStructured;

import com.galtatia.models.outlet.SuperSaverAction;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SCategory implements Serializable {

    private String desc;

    private boolean active;

    private int id;

    private String name;

    private ArrayList<SProduct> products;

    private String label;

    private boolean saleable;

    private boolean is_subscribable;

    private String path;

    private String code;

    private String image;

    @SerializedName("super_saver_action")
    private SuperSaverAction superSaverAction;

    private int brand_id;

    public String getDesc() {
        return this.desc;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ArrayList<SProduct> getProducts() {
        return this.products;
    }

    public void setProducts(ArrayList<SProduct> value) {
        this.products = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public boolean isSaleable() {
        return this.saleable;
    }

    public void setSaleable(boolean value) {
        this.saleable = value;
    }

    public boolean isIs_subscribable() {
        return this.is_subscribable;
    }

    public void setIs_subscribable(boolean value) {
        this.is_subscribable = value;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public SuperSaverAction getSuperSaverAction() {
        return this.superSaverAction;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public void setBrand_id(int value) {
        this.brand_id = value;
    }

    public void setDescription(String value) {
        this.desc = value;
    }
}
