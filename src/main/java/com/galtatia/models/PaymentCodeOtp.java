/*
 * Pairs one OTP string with a list of payment code strings; both are stored and returned as given,
 * with no validation.
 */
package com.galtatia.models;

import java.util.List;

public class PaymentCodeOtp {
    private String otp;
    private List<String> payment_code;

    public String getOtp() {
        return otp;
    }

    public List<String> getPayment_code() {
        return payment_code;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPayment_code(List<String> payment_code) {
        this.payment_code = payment_code;
    }
}
