package com.galtatia.ponchopayments.models.unipay;

import com.google.gson.annotations.SerializedName;

/**
 * One saved Sodexo card as the saved-cards call of the unipay API lists it.
 */
public class SodexoSavedCardDetails {

    @SerializedName("source_id")
    public String sourceId;

    public String balance;

    @SerializedName("card_source_details")
    private CardSourceDetails cardSourceDetails;

    public CardSourceDetails getCardSourceDetails() {
        return cardSourceDetails;
    }

    public static class CardSourceDetails {
        @SerializedName("masked_pan")
        public String maskedPan;
    }
}
