package com.galtatia.models.outlet;

import java.io.Serializable;

public class Announcements implements Serializable {

    private boolean will_appear;

    private String image_url;

    private int id;

    public boolean getWill_appear() {
        return this.will_appear;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public void setImage_url(String value) {
        this.image_url = value;
    }

    public int getId() {
        return this.id;
    }
}
