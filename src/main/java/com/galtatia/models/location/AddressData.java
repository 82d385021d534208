package com.galtatia.models.location;

import java.io.Serializable;
import java.util.HashMap;

public class AddressData implements Serializable {

    private String locality;

    private String address_form_name;

    private HashMap address_line_hash;

    private int address_type;

    private String address_custom_name;

    private boolean accurate;

    private String outlet_id;

    public void setLocality(String value) {
        this.locality = value;
    }

    public void setAddress_form_name(String value) {
        this.address_form_name = value;
    }

    public HashMap getAddress_line_hash() {
        return this.address_line_hash;
    }

    public void setAddress_line_hash(HashMap value) {
        this.address_line_hash = value;
    }

    public void setAddress_type(int value) {
        this.address_type = value;
    }

    public void setAddress_custom_name(String value) {
        this.address_custom_name = value;
    }

    public void setAccurate(boolean value) {
        this.accurate = value;
    }

    public void setOutlet_id(String value) {
        this.outlet_id = value;
    }
}
