/*
 * Holds a balance string plus a terms label and link, each returned as stored.
 */
package com.galtatia.ponchopayments.models.GetOptionsApi;

public class SavedInformationData {

    /**
     * This starts as "-999" rather than null, so getBalance returns that string until setBalance
     * or a parser overwrites it.
     */
    private String balance="-999";
    private String tnc_url;
    private String tnc_label;

    public String getBalance() {
        return balance;
    }

    public String getTnc_label() {
        return tnc_label;
    }

    public String getTnc_url() {
        return tnc_url;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setTnc_label(String tnc_label) {
        this.tnc_label = tnc_label;
    }

    public void setTnc_url(String tnc_url) {
        this.tnc_url = tnc_url;
    }
}
