package com.galtatia.models.coupon;

import java.io.Serializable;

public class BankOffer implements Serializable {

    private String description;

    private String discount_text;

    private String payment_option_code;

    private boolean is_applicable;

    public String getDescription() {
        return this.description;
    }

    public String getDiscount_text() {
        return this.discount_text;
    }

    public String getPayment_option_code() {
        return this.payment_option_code;
    }

    public boolean isIs_applicable() {
        return this.is_applicable;
    }
}
