package com.galtatia.models.location;

import java.io.Serializable;

public class Geocode implements Serializable {

    private Coordinate location;

    private String heading_text;

    private String formatted_address;

    public Coordinate getLocation() {
        return this.location;
    }

    public void setLocation(Coordinate value) {
        this.location = value;
    }

    public String getHeading_text() {
        return this.heading_text;
    }

    public void setHeading_text(String value) {
        this.heading_text = value;
    }

    public void setFormatted_address(String value) {
        this.formatted_address = value;
    }

    public String getFormatted_address() {
        return this.formatted_address;
    }
}
