package com.galtatia.models.payment.epaylater;

import java.io.Serializable;

public class Location implements Serializable {

    private String latitude;

    private String longitude;

    public void setLatitude(String value) {
        this.latitude = value;
    }

    public void setLongitude(String value) {
        this.longitude = value;
    }
}
