package com.galtatia.models.customer;

import java.io.Serializable;

public class Customer implements Serializable {

    private String name;

    private String email;

    private String phone_no;

    private CustomerInfo customer_info;

    private String customer_id;

    private String referral_code;

    private int id;

    private boolean verified_phone;

    private Subscription subscription;

    private String is_veg;

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getPhone_no() {
        return this.phone_no;
    }

    public void setPhone_no(String value) {
        this.phone_no = value;
    }

    public CustomerInfo getCustomer_info() {
        return this.customer_info;
    }

    public void setCustomer_info(CustomerInfo value) {
        this.customer_info = value;
    }

    public String getCustomer_id() {
        return this.customer_id;
    }

    public String getReferral_code() {
        return this.referral_code;
    }

    public int getId() {
        return this.id;
    }

    public void setVerified_phone(boolean value) {
        this.verified_phone = value;
    }

    public Subscription getSubscription() {
        return this.subscription;
    }

    public void setSubscription(Subscription value) {
        this.subscription = value;
    }

    public String getIs_veg() {
        return this.is_veg;
    }

    public void setIs_veg(String value) {
        this.is_veg = value;
    }
}
