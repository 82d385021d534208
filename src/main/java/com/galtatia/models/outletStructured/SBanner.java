package com.galtatia.models.outletStructured;

import com.galtatia.models.outlet.SuperSaverAction;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SBanner implements Serializable {

    private int id;

    private String name;

    private String image;

    private String type;

    private String action_url;

    private String action_type;

    private String action_title;

    @SerializedName("super_saver_action")
    private SuperSaverAction superSaverAction;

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

    public String getImage() {
        return this.image;
    }

    public void setImage(String value) {
        this.image = value;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getAction_url() {
        return this.action_url;
    }

    public void setAction_url(String value) {
        this.action_url = value;
    }

    public String getAction_type() {
        return this.action_type;
    }

    public void setAction_type(String value) {
        this.action_type = value;
    }

    public String getAction_title() {
        return this.action_title;
    }

    public void setAction_title(String value) {
        this.action_title = value;
    }

    public SuperSaverAction getSuperSaverAction() {
        return this.superSaverAction;
    }

    public void setSuperSaverAction(SuperSaverAction value) {
        this.superSaverAction = value;
    }
}
