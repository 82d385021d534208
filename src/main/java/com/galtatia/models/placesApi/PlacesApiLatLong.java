package com.galtatia.models.placesApi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PlacesApiLatLong implements Serializable {

    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double value) {
        this.latitude = value;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double value) {
        this.longitude = value;
    }
}
