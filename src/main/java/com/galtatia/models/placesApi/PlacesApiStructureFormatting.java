package com.galtatia.models.placesApi;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PlacesApiStructureFormatting implements Serializable {

    @SerializedName("main_text")
    private String mainText;

    @SerializedName("secondary_text")
    private String secondaryText;

    public String getMainText() {
        return this.mainText;
    }

    public void setMainText(String value) {
        this.mainText = value;
    }

    public String getSecondaryText() {
        return this.secondaryText;
    }

    public void setSecondaryText(String value) {
        this.secondaryText = value;
    }
}
