package com.galtatia.ponchopayments.models;

/**
 * A payment request for a card: the request together with the card's CVV and payment method
 * type (credit or debit).
 */
public class CardOptions extends PaymentRequest {

    private String CVV;
    private String paymentMethodType;

    public String getCVV() {
        return CVV;
    }

    public CardOptions setCVV(String CVV) {
        this.CVV = CVV;
        return this;
    }

    public String getPaymentMethodType() {
        return paymentMethodType;
    }

    public CardOptions setPaymentMethodType(String paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
        return this;
    }
}
