package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;

import java.util.ArrayList;

/**
 * The saved instruments the gateway holds for the customer.
 */
public class MerchantPayOption {

    private ArrayList<SavedInstrument> savedInstruments;
    private UpiProfile upiProfile;

    public ArrayList<SavedInstrument> getSavedInstruments() {
        return savedInstruments;
    }

    public void setSavedInstruments(ArrayList<SavedInstrument> savedInstruments) {
        this.savedInstruments = savedInstruments;
    }

    public UpiProfile getUpiProfile() {
        return upiProfile;
    }

    public void setUpiProfile(UpiProfile upiProfile) {
        this.upiProfile = upiProfile;
    }
}
