package com.galtatia.ponchopayments.models.GetOptionsApi;

import com.google.gson.annotations.SerializedName;

/**
 * One payment option as the payment-options API sends it (see Data.payment_options).
 */
public class PaymentOption {

    private Integer id;
    private String name;
    private String label;
    private String code;
    private String description;
    private String gateway;
    private boolean active;
    private String remark;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("saved_information")
    private SavedInformation saved_information;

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

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public SavedInformation getSaved_information() {
        return saved_information;
    }

    public void setSaved_information(SavedInformation saved_information) {
        this.saved_information = saved_information;
    }
}
