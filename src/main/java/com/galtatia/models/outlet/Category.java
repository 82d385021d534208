package com.galtatia.models.outlet;

import java.io.Serializable;

public class Category implements Serializable {

    private String shape;

    private int id;

    private boolean active;

    private String code;

    private boolean saleable;

    private String description;

    private String image;

    private String name;

    private String label;

    private String path;

    private int brand_id;

    private boolean is_subscribable;

    public String getShape() {
        return this.shape;
    }

    public int getId() {
        return this.id;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isSaleable() {
        return this.saleable;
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

    public String getLabel() {
        return this.label;
    }

    public String getPath() {
        return this.path;
    }

    public int getBrand_id() {
        return this.brand_id;
    }

    public boolean isIs_subscribable() {
        return this.is_subscribable;
    }
}
