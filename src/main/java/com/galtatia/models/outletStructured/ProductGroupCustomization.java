package com.galtatia.models.outletStructured;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductGroupCustomization implements Serializable {

    private boolean veg;

    @SerializedName("group_customizations")
    private String groupCustomizations;

    private String g_id;

    public boolean isVeg() {
        return this.veg;
    }

    public void setVeg(boolean value) {
        this.veg = value;
    }

    public String getGroupCustomizations() {
        return this.groupCustomizations;
    }

    public void setGroupCustomizations(String value) {
        this.groupCustomizations = value;
    }

    public String getG_id() {
        return this.g_id;
    }

    public void setG_id(String value) {
        this.g_id = value;
    }
}
