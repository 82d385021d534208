package com.galtatia.models.corporate;

import java.io.Serializable;

public class CorporateAddress implements Serializable {

    private String formatted_address;

    private float longitude;

    private float latitude;

    private int id;

    private String address;

    public String getFormatted_address() {
        return this.formatted_address;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public int getId() {
        return this.id;
    }

    public String getAddress() {
        return this.address;
    }
}
