/*
 * Holds one autocomplete suggestion as Gson reads it from JSON, mapping the description, place_id,
 * types and structured_formatting keys onto fields. The primary and secondary texts are not stored
 * here but read through from the nested formatting object.
 */
package com.galtatia.models.placesApi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlacesApiAutoCompletePrediction {
    @SerializedName("description")
    private String fullText;

    @SerializedName("place_id")
    private String placeId;

    @SerializedName("types")
    private List<String> placeTypes;

    @SerializedName("structured_formatting")
    private PlacesApiStructureFormatting structureFormatting;


    public String getFullText() {
        return fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public List<String> getPlaceTypes() {
        return placeTypes;
    }

    /**
     * Reads through to the nested formatting object, so structured_formatting must have been set
     * or present in the parsed JSON first.
     */
    public String getPrimaryText() {
        return structureFormatting.getMainText();
    }

    public String getSecondaryText() {
        return structureFormatting.getSecondaryText();
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceTypes(List<String> placeTypes) {
        this.placeTypes = placeTypes;
    }

    public void setStructureFormatting(PlacesApiStructureFormatting structureFormatting) {
        this.structureFormatting = structureFormatting;
    }
}
