package com.galtatia.models.coupon;

import java.io.Serializable;

public class Coupon implements Serializable {

    private String code;

    private String image_url;

    private String heading_text;

    private String description;

    private String offer_details;

    private int orders_left;

    private boolean is_applicable;

    private String discount_text;

    private String payment_option_code;

    private String code_type;

    private String extra_amount_text;

    public String getCode() {
        return this.code;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public String getHeading_text() {
        return this.heading_text;
    }

    public String getDescription() {
        return this.description;
    }

    public String getOffer_details() {
        return this.offer_details;
    }

    public int getOrders_left() {
        return this.orders_left;
    }

    public boolean isIs_applicable() {
        return this.is_applicable;
    }

    public String getDiscount_text() {
        return this.discount_text;
    }

    public String getPayment_option_code() {
        return this.payment_option_code;
    }

    public String getCode_type() {
        return this.code_type;
    }

    public String getExtra_amount_text() {
        return this.extra_amount_text;
    }
}
