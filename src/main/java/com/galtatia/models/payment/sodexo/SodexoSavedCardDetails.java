package com.galtatia.models.payment.sodexo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SodexoSavedCardDetails implements Serializable {

    @SerializedName("card_source_details")
    private CardSourceDetails cardSourceDetails;

    @SerializedName("source_id")
    private String sourceId;

    public CardSourceDetails getCardSourceDetails() {
        return this.cardSourceDetails;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public static class CardSourceDetails implements Serializable {

        @SerializedName("masked_pan")
        private String maskedPan;

        public String getMaskedPan() {
            return this.maskedPan;
        }
    }
}
