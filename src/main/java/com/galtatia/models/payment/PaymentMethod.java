package com.galtatia.models.payment;

import java.io.Serializable;
import java.util.List;

public class PaymentMethod implements Serializable {

    private String code;

    private int id;

    private String name;

    private String label;

    private int sequence;

    private int[] payment_option_ids;

    private List<PaymentOption> payment_options;

    public String getCode() {
        return this.code;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int value) {
        this.sequence = value;
    }

    public int[] getPayment_option_ids() {
        return this.payment_option_ids;
    }

    public List<PaymentOption> getPayment_options() {
        return this.payment_options;
    }

    public void setPayment_options(List<PaymentOption> value) {
        this.payment_options = value;
    }
}
