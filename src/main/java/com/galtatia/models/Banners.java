/*
 * Groups banner entries into six separate lists, one per named placement, each holding CctBanner
 * objects. The setters store the given list reference directly and the getters hand back that same
 * reference, so changes a caller makes to a returned list also show up here.
 */
package com.galtatia.models;

import java.util.List;

public class Banners {
    /**
     * Field names are snake_case while setter parameters are camelCase; renaming a field changes
     * the name that any field-name-based mapping of this class relies on.
     */
    private List<CctBanner> landing_feature;

    private List<CctBanner> live_tracking;

    private List<CctBanner> live_tracking_campaign_1;

    private List<CctBanner> live_tracking_campaign_2;

    private List<CctBanner> membership_category_strip;

    private List<CctBanner> pip;

    /**
     * Each getter returns null for a placement whose list was never set.
     */
    public List<CctBanner> getLanding_feature() {
        return this.landing_feature;
    }

    public List<CctBanner> getLive_tracking() {
        return this.live_tracking;
    }

    public List<CctBanner> getLive_tracking_campaign_1() {
        return this.live_tracking_campaign_1;
    }

    public List<CctBanner> getLive_tracking_campaign_2() {
        return this.live_tracking_campaign_2;
    }

    public List<CctBanner> getMembership_category_strip() {
        return this.membership_category_strip;
    }

    public List<CctBanner> getPip() {
        return this.pip;
    }

    public void setLanding_feature(List<CctBanner> landingFeature) {
        this.landing_feature = landingFeature;
    }

    public void setLive_tracking(List<CctBanner> liveTracking) {
        this.live_tracking = liveTracking;
    }

    public void setLive_tracking_campaign_1(List<CctBanner> liveTrackingCampaign1) {
        this.live_tracking_campaign_1 = liveTrackingCampaign1;
    }

    public void setLive_tracking_campaign_2(List<CctBanner> liveTrackingCampaign2) {
        this.live_tracking_campaign_2 = liveTrackingCampaign2;
    }

    public void setMembership_category_strip(List<CctBanner> membershipCategoryStrip) {
        this.membership_category_strip = membershipCategoryStrip;
    }

    public void setPip(List<CctBanner> pip) {
        this.pip = pip;
    }
}
