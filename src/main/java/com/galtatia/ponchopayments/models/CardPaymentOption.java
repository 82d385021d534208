package com.galtatia.ponchopayments.models;

import java.io.Serializable;

/**
 * A saved or newly entered card, as the payment screen lists it and the card flow pays with it.
 */
public class CardPaymentOption implements Serializable {

    private String cardNumber;
    private String cardExpiry;
    private String cardCVV;
    private String cardType;
    private String type;
    private String firstSixDigit;
    private String lastFourDigit;
    private String mmid;
    private String iconUrl;
    private String issuingBankCode;
    private String cvvLength;
    private boolean cvvRequired;
    private boolean cardCoft;
    private boolean eligibleForCoft;
    private boolean goingToSaveCard;
    private boolean savedLocally;
    private boolean checked;
    private String TOKEN;
    private String paymentOfferApplied;
    private String cardBin;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardExpiry() {
        return cardExpiry;
    }

    public void setCardExpiry(String cardExpiry) {
        this.cardExpiry = cardExpiry;
    }

    public String getCardCVV() {
        return cardCVV;
    }

    public void setCardCVV(String cardCVV) {
        this.cardCVV = cardCVV;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getMmid() {
        return mmid;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIssuingBankCode() {
        return issuingBankCode;
    }

    public void setIssuingBankCode(String issuingBankCode) {
        this.issuingBankCode = issuingBankCode;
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

    public boolean isCardCoft() {
        return cardCoft;
    }

    public void setCardCoft(boolean cardCoft) {
        this.cardCoft = cardCoft;
    }

    public boolean isEligibleForCoft() {
        return eligibleForCoft;
    }

    public void setEligibleForCoft(boolean eligibleForCoft) {
        this.eligibleForCoft = eligibleForCoft;
    }

    public boolean isGoingToSaveCard() {
        return goingToSaveCard;
    }

    public void setGoingToSaveCard(boolean goingToSaveCard) {
        this.goingToSaveCard = goingToSaveCard;
    }

    public boolean isSavedLocally() {
        return savedLocally;
    }

    public void setSavedLocally(boolean savedLocally) {
        this.savedLocally = savedLocally;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public String getPaymentOfferApplied() {
        return paymentOfferApplied;
    }

    public void setPaymentOfferApplied(String paymentOfferApplied) {
        this.paymentOfferApplied = paymentOfferApplied;
    }

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }
}
