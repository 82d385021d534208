package com.galtatia.models.location;

import java.io.Serializable;

public class Coordinate implements Serializable {

    private String lat;

    private String lng;

    public String getLat() {
        return this.lat;
    }

    public void setLat(String value) {
        this.lat = value;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String value) {
        this.lng = value;
    }
}
