/*
 * Holds a user's email, mobile and username strings with two nullable Boolean flags, all stored
 * and returned exactly as set.
 */
package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;

public class UserDetails {

    private String email, mobile, username;
    /**
     * These Boolean wrappers stay null when unset, so callers must null-check them before using
     * them in a condition, because unboxing null throws NullPointerException.
     */
    private Boolean kyc, paytmCCEnabled;

    public String getEmail() {
        return email;
    }

    public Boolean getKyc() {
        return kyc;
    }

    public String getMobile() {
        return mobile;
    }

    public Boolean getPaytmCCEnabled() {
        return paytmCCEnabled;
    }

    public String getUsername() {
        return username;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKyc(Boolean kyc) {
        this.kyc = kyc;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPaytmCCEnabled(Boolean paytmCCEnabled) {
        this.paytmCCEnabled = paytmCCEnabled;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
