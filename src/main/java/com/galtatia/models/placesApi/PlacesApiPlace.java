/*
 * Holds a place's details as Gson reads them from JSON: address, name and place_id as plain
 * strings, with coordinates behind a nested geometry object.
 */
package com.galtatia.models.placesApi;

import com.google.gson.annotations.SerializedName;

public class PlacesApiPlace {

    @SerializedName("formatted_address")
    private String address;

    @SerializedName("geometry")
    private PlacesApiGeometry geometry;

    @SerializedName("name")
    private String name;

    @SerializedName("place_id")
    private String placeId;

    public String getAddress() {
        return address;
    }

    /**
     * Delegates to the geometry object, so geometry must be set or present in the parsed JSON
     * before coordinates are asked for.
     */
    public PlacesApiLatLong getLatLong() {
        return geometry.getLatLong();
    }

    public String getName() {
        return name;
    }

    public String getPlaceId() {
        return placeId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGeometry(PlacesApiGeometry geometry) {
        this.geometry = geometry;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }
}
