package com.galtatia.ponchopayments.models.GetOptionsApi;

import com.google.gson.annotations.SerializedName;

/**
 * One payment method as the payment-options API sends it (see Data.payment_methods): the ids
 * of the options listed under it.
 */
public class PaymentMethod {

    private Integer id;
    private String name;
    private String label;
    private String code;
    private String description;
    @SerializedName("payment_option_ids")
    private Integer[] optionIds;
    private Integer offer_count;
    private Integer sequence;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer[] getOptionIds() {
        return optionIds;
    }

    public void setOptionIds(Integer[] optionIds) {
        this.optionIds = optionIds;
    }

    public Integer getOffer_count() {
        return offer_count;
    }

    public void setOffer_count(Integer offer_count) {
        this.offer_count = offer_count;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }
}
