package com.galtatia.ponchopayments.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of payment options (cards, UPI, wallets, net banking ...) as the payment screen lists it.
 */
public class PaymentMethod implements Serializable {

    private int id;
    private String name;
    private String label;
    private String code;
    private Integer[] payment_option_ids;
    private String imageUrl;
    private String description;
    private int offer_count;
    private ArrayList<PaymentOption> payment_options;
    private int sequence;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer[] getPayment_option_ids() {
        return payment_option_ids;
    }

    public void setPayment_option_ids(Integer[] payment_option_ids) {
        this.payment_option_ids = payment_option_ids;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOffer_count() {
        return offer_count;
    }

    public void setOffer_count(int offer_count) {
        this.offer_count = offer_count;
    }

    public ArrayList<PaymentOption> getPayment_options() {
        return payment_options;
    }

    public void setPayment_options(ArrayList<PaymentOption> payment_options) {
        this.payment_options = payment_options;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
