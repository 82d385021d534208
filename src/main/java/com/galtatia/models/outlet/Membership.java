package com.galtatia.models.outlet;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Membership implements Serializable {

    private List<String> brand_tag_list;

    private String brand_tagline;

    private String tagline;

    private String action;

    private int id;

    private String category_layout;

    private String label;

    private String product_card_layout;

    private String image;

    @SerializedName("icon_image")
    private String iconImage;

    private String name;

    @SerializedName("super_saver_action")
    private SuperSaverAction superSaverAction;

    public List<String> getBrand_tag_list() {
        return this.brand_tag_list;
    }

    public String getBrand_tagline() {
        return this.brand_tagline;
    }

    public String getTagline() {
        return this.tagline;
    }

    public String getAction() {
        return this.action;
    }

    public int getId() {
        return this.id;
    }

    public String getCategory_layout() {
        return this.category_layout;
    }

    public void setCategory_layout(String value) {
        this.category_layout = value;
    }

    public String getLabel() {
        return this.label;
    }

    public String getProduct_card_layout() {
        return this.product_card_layout;
    }

    public void setProduct_card_layout(String value) {
        this.product_card_layout = value;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getIconImage() {
        return this.iconImage;
    }

    public void setIconImage(String value) {
        this.iconImage = value;
    }

    public String getName() {
        return this.name;
    }

    public SuperSaverAction getSuperSaverAction() {
        return this.superSaverAction;
    }
}
