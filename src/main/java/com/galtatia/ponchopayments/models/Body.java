package com.galtatia.ponchopayments.models;


/**
 * Body of a Paytm instrument request: the merchant id and, for a BIN lookup, the card BIN.
 */
public class Body {

    private String mid;
    private String bin;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }
}
