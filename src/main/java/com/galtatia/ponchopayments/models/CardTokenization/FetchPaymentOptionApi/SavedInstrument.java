/*
 * Carries the data of one saved payment instrument as a mutable bean: strings for bank, channel,
 * display and token fields, a nested CardDetail, a list of auth modes and many boolean flags.
 * Every field has its own getter and setter with no checks or conversion, so whatever a caller or
 * deserializer stores comes back unchanged. Unset strings, lists and objects stay null, and unset
 * booleans stay false.
 */
package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;

import java.util.ArrayList;

public class SavedInstrument {

    /**
     * The list is stored and returned by reference, so a caller that edits the list it got from
     * getAuthModes also changes this object's state.
     */
    private ArrayList<String> authModes;
    /**
     * Both fields share one declaration, and both stay null until set.
     */
    private String bankLogoUrl, bankName;
    private CardDetail cardDetails;
    private String cardType;
    private String channelCode;
    private String channelName;
    /**
     * Primitive flags like this one cannot be null, so a value that was never set reads as false
     * and looks the same as an explicit false.
     */
    private boolean corporateCard;
    private String displayName;
    private String fingerPrint;
    private String iconUrl;
    private String issuingBank;
    private boolean oneClickSupported;
    /**
     * The field keeps the is prefix but its accessors drop it, so a mapper that reads fields uses
     * the name isEmiAvailable, while one that reads bean accessors sees emiAvailable.
     */
    private boolean isEmiAvailable;
    private String par;
    /**
     * Offer details are kept as raw strings in two independent fields, and setting one never
     * touches the other.
     */
    private String paymentOfferDetails;
    private String paymentOfferDetailsV2;
    private boolean prepaidCard;
    private String savedCardEmisubventionDetail;
    private String tokenStatus;
    private boolean isCoftPaymentSupported;
    /**
     * Priority is held as a String, so any numeric use needs the caller to parse it first.
     */
    private String priority;
    private boolean isCardCoft;
    private boolean isEligibleForCoft;

    /**
     * Its twin isEmiHybridDisabled is declared below its own accessors, but field order has no
     * effect on access in Java, so both pairs behave the same.
     */
    private boolean isHybridDisabled;

    public boolean isHybridDisabled() {
        return isHybridDisabled;
    }

    /**
     * The assignment needs no this. prefix because the parameter name differs from the field name,
     * so the bare name already refers to the field.
     */
    public void setHybridDisabled(boolean hybridDisabled) {
        isHybridDisabled = hybridDisabled;
    }

    public boolean isEmiHybridDisabled() {
        return isEmiHybridDisabled;
    }

    public void setEmiHybridDisabled(boolean emiHybridDisabled) {
        isEmiHybridDisabled = emiHybridDisabled;
    }

    private boolean isEmiHybridDisabled;


    public boolean isEmiAvailable() {
        return isEmiAvailable;
    }

    public void setEmiAvailable(boolean emiAvailable) {
        isEmiAvailable = emiAvailable;
    }

    public boolean isEligibleForCoft() {
        return isEligibleForCoft;
    }

    public void setEligibleForCoft(boolean eligibleForCoft) {
        isEligibleForCoft = eligibleForCoft;
    }

    public boolean isCardCoft() {
        return isCardCoft;
    }

    public void setCardCoft(boolean cardCoft) {
        isCardCoft = cardCoft;
    }

    public ArrayList<String> getAuthModes() {
        return authModes;
    }

    public void setAuthModes(ArrayList<String> authModes) {
        this.authModes = authModes;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * Returns the nested CardDetail as stored, which is null until set, so callers must check it
     * before reading its fields.
     */
    public CardDetail getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(CardDetail cardDetails) {
        this.cardDetails = cardDetails;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public boolean isCoftPaymentSupported() {
        return isCoftPaymentSupported;
    }

    public void setCoftPaymentSupported(boolean coftPaymentSupported) {
        isCoftPaymentSupported = coftPaymentSupported;
    }

    public boolean isCorporateCard() {
        return corporateCard;
    }

    public void setCorporateCard(boolean corporateCard) {
        this.corporateCard = corporateCard;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public boolean isOneClickSupported() {
        return oneClickSupported;
    }

    public void setOneClickSupported(boolean oneClickSupported) {
        this.oneClickSupported = oneClickSupported;
    }

    public String getPar() {
        return par;
    }

    public void setPar(String par) {
        this.par = par;
    }

    public String getPaymentOfferDetails() {
        return paymentOfferDetails;
    }

    public void setPaymentOfferDetails(String paymentOfferDetails) {
        this.paymentOfferDetails = paymentOfferDetails;
    }

    public String getPaymentOfferDetailsV2() {
        return paymentOfferDetailsV2;
    }

    public void setPaymentOfferDetailsV2(String paymentOfferDetailsV2) {
        this.paymentOfferDetailsV2 = paymentOfferDetailsV2;
    }

    public boolean isPrepaidCard() {
        return prepaidCard;
    }

    public void setPrepaidCard(boolean prepaidCard) {
        this.prepaidCard = prepaidCard;
    }

    public String getSavedCardEmisubventionDetail() {
        return savedCardEmisubventionDetail;
    }

    public void setSavedCardEmisubventionDetail(String savedCardEmisubventionDetail) {
        this.savedCardEmisubventionDetail = savedCardEmisubventionDetail;
    }

    /**
     * Token status is free text that is never checked here, so any comparison must handle null and
     * unexpected strings.
     */
    public String getTokenStatus() {
        return tokenStatus;
    }

    public void setTokenStatus(String tokenStatus) {
        this.tokenStatus = tokenStatus;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
