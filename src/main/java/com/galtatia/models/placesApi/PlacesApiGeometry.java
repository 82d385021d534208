/*
 * Wraps the JSON location object so a place's coordinates can be read as one lat/long value.
 */
package com.galtatia.models.placesApi;

import com.google.gson.annotations.SerializedName;

public class PlacesApiGeometry {
    @SerializedName("location")
    private PlacesApiLatLong latLong;

    public PlacesApiLatLong getLatLong() {
        return latLong;
    }

    public void setLatLong(PlacesApiLatLong latLong) {
        this.latLong = latLong;
    }
}
