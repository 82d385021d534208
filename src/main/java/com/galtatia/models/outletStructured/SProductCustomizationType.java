package com.galtatia.models.outletStructured;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

public class SProductCustomizationType implements Serializable {

    @SerializedName("customization_type_group_id")
    private int customizationTypeGroupId;

    private int id;

    private boolean intrinsic;

    @SerializedName("product_customizations")
    private ArrayList<SProductCustomization> productCustomizations;

    private String label;

    private String desc;

    private boolean show_images;

    private int max;

    private int min;

    private String name;

    private String code;

    private boolean active;

    private boolean pack_flag;

    public int getCustomizationTypeGroupId() {
        return this.customizationTypeGroupId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public boolean isIntrinsic() {
        return this.intrinsic;
    }

    public void setIntrinsic(boolean value) {
        this.intrinsic = value;
    }

    public ArrayList<SProductCustomization> getProductCustomizations() {
        return this.productCustomizations;
    }

    public void setProductCustomizations(ArrayList<SProductCustomization> value) {
        this.productCustomizations = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public String getDesc() {
        return this.desc;
    }

    public boolean isShow_images() {
        return this.show_images;
    }

    public void setShow_images(boolean value) {
        this.show_images = value;
    }

    public int getMax() {
        return this.max;
    }

    public void setMax(int value) {
        this.max = value;
    }

    public int getMin() {
        return this.min;
    }

    public void setMin(int value) {
        this.min = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public void setPack_flag(boolean value) {
        this.pack_flag = value;
    }

    public void setDescription(String value) {
        this.desc = value;
    }
}
