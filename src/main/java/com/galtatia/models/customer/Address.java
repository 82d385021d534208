package com.galtatia.models.customer;

import com.galtatia.models.corporate.Corporate;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Address implements Serializable {

    private String distance;

    private String formatted_landmark;

    private String lat;

    private String lon;

    private List<HashMap<String, String>> address_line_hash;

    private float distance_from_current;

    @SerializedName("outlet_service_code")
    private String outletServiceCode;

    private String address_type;

    private String address_line;

    private String formatted_locality;

    private String tag;

    private int id;

    @SerializedName("only_locality")
    private boolean onlyLocality;

    private boolean selected;

    private boolean in_delivery_area;

    @SerializedName("selected_corporate")
    private Corporate selectedCorporate;

    public String getDistance() {
        return this.distance;
    }

    public String getFormatted_landmark() {
        return this.formatted_landmark;
    }

    public void setFormatted_landmark(String value) {
        this.formatted_landmark = value;
    }

    public String getLat() {
        return this.lat;
    }

    public void setLat(String value) {
        this.lat = value;
    }

    public String getLon() {
        return this.lon;
    }

    public void setLon(String value) {
        this.lon = value;
    }

    public List<HashMap<String, String>> getAddress_line_hash() {
        return this.address_line_hash;
    }

    public float getDistance_from_current() {
        return this.distance_from_current;
    }

    public String getOutletServiceCode() {
        return this.outletServiceCode;
    }

    public void setOutletServiceCode(String value) {
        this.outletServiceCode = value;
    }

    public String getAddress_type() {
        return this.address_type;
    }

    public void setAddress_type(String value) {
        this.address_type = value;
    }

    public String getAddress_line() {
        return this.address_line;
    }

    public void setAddress_line(String value) {
        this.address_line = value;
    }

    public String getFormatted_locality() {
        return this.formatted_locality;
    }

    public void setFormatted_locality(String value) {
        this.formatted_locality = value;
    }

    public String getTag() {
        return this.tag;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public boolean isOnlyLocality() {
        return this.onlyLocality;
    }

    public void setOnlyLocality(boolean value) {
        this.onlyLocality = value;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public boolean isIn_delivery_area() {
        return this.in_delivery_area;
    }

    public void setIn_delivery_area(boolean value) {
        this.in_delivery_area = value;
    }

    public void setSelectedCorporate(Corporate value) {
        this.selectedCorporate = value;
    }
}
