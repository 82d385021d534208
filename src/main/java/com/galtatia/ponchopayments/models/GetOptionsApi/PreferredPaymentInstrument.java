/*
 * Describes the preferred payment instrument inside Data: a method id and an option id, plus the
 * bank codes and card types it applies to. SerializedName ties each field to its JSON key, so Java
 * names such as bankCodes can differ from keys such as applicable_bank_code.
 */
package com.galtatia.ponchopayments.models.GetOptionsApi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreferredPaymentInstrument {

    /**
     * Both ids are Integer, so a missing id stays null and is distinct from an id of 0.
     */
    @SerializedName("payment_method_id")
    private Integer preferredMethodId;

    @SerializedName("payment_option_id")
    private Integer preferredOptionId;

    /**
     * Both lists are returned by reference and are null when the key is absent, so callers must
     * check for null before iterating.
     */
    @SerializedName("applicable_bank_code")
    private ArrayList<String> bankCodes;

    @SerializedName("applicable_card_type")
    private ArrayList<String> cardTypes;

    public ArrayList<String> getBankCodes() {
        return bankCodes;
    }

    public ArrayList<String> getCardTypes() {
        return cardTypes;
    }

    public Integer getPreferredMethodId() {
        return preferredMethodId;
    }

    public Integer getPreferredOptionId() {
        return preferredOptionId;
    }

    public void setBankCodes(ArrayList<String> bankCodes) {
        this.bankCodes = bankCodes;
    }

    public void setCardTypes(ArrayList<String> cardTypes) {
        this.cardTypes = cardTypes;
    }

    public void setPreferredMethodId(Integer preferredMethodId) {
        this.preferredMethodId = preferredMethodId;
    }

    public void setPreferredOptionId(Integer preferredOptionId) {
        this.preferredOptionId = preferredOptionId;
    }
}
