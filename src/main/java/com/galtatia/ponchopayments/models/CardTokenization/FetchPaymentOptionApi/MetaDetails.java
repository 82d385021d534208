package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;


/**
 * Meta data of a UPI profile in the fetch-payment-options reply.
 */
public class MetaDetails {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
