package com.galtatia.models.location;

import java.io.Serializable;
import java.util.ArrayList;

public class GeocodeResponse implements Serializable {

    private ArrayList<AddressField> address_input_form;

    private String address_form_name;

    private ArrayList<Geocode> geocode_info;

    public ArrayList<AddressField> getAddress_input_form() {
        return this.address_input_form;
    }

    public String getAddress_form_name() {
        return this.address_form_name;
    }

    public ArrayList<Geocode> getGeocode_info() {
        return this.geocode_info;
    }
}
