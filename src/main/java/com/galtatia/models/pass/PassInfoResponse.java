package com.galtatia.models.pass;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PassInfoResponse implements Serializable {

    private String success;

    @SerializedName("recommendation_data")
    private List<RecommendationData> recommendationData;

    @SerializedName("participating_brand_list")
    private List<ParticipatingBrand> participatingBrandList;

    @SerializedName("customer_pass_details")
    private CustomerPassDetails customerPassDetails;

    @SerializedName("branding_info_list")
    private List<BrandingInfo> brandingInfoList;

    @SerializedName("purchased_passes")
    private List<Pass> purchasedPasses;

    @SerializedName("trial_expired")
    private boolean trialExpired;

    public String getSuccess() {
        return this.success;
    }

    public List<RecommendationData> getRecommendationData() {
        return this.recommendationData;
    }

    public List<ParticipatingBrand> getParticipatingBrandList() {
        return this.participatingBrandList;
    }

    public CustomerPassDetails getCustomerPassDetails() {
        return this.customerPassDetails;
    }

    public List<BrandingInfo> getBrandingInfoList() {
        return this.brandingInfoList;
    }

    public List<Pass> getPurchasedPasses() {
        return this.purchasedPasses;
    }

    public boolean getTrialExpired() {
        return this.trialExpired;
    }

    public static class RecommendationData implements Serializable {

        private String renewalAvailability;

        private String showSavingsStrip;

        private JsonObject recommendationProduct;

        public String getRenewalAvailability() {
            return this.renewalAvailability;
        }

        public String getShowSavingsStrip() {
            return this.showSavingsStrip;
        }

        public JsonObject getRecommendationProduct() {
            return this.recommendationProduct;
        }
    }
}
