package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;


/**
 * A saved card as the fetch-payment-options reply lists it.
 */
public class CardDetail {

    private String cardId;
    private String cardType;
    private String firstSixDigit;
    private String lastFourDigit;
    private String cvvLength;
    private boolean cvvRequired;
    private String expiryDate;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getFirstSixDigit() {
        return firstSixDigit;
    }

    public void setFirstSixDigit(String firstSixDigit) {
        this.firstSixDigit = firstSixDigit;
    }

    public String getLastFourDigit() {
        return lastFourDigit;
    }

    public void setLastFourDigit(String lastFourDigit) {
        this.lastFourDigit = lastFourDigit;
    }

    public String getCvvLength() {
        return cvvLength;
    }

    public void setCvvLength(String cvvLength) {
        this.cvvLength = cvvLength;
    }

    public boolean isCvvRequired() {
        return cvvRequired;
    }

    public void setCvvRequired(boolean cvvRequired) {
        this.cvvRequired = cvvRequired;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
