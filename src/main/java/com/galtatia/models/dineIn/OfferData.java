package com.galtatia.models.dineIn;

import java.io.Serializable;

public class OfferData implements Serializable {

    private String image_url;

    private String offer_heading;

    private String offer_text;

    private String offer_text_heading;

    private String code;

    private Boolean eligible_for_subscription;

    private Boolean show;

    public String getImage_url() {
        return this.image_url;
    }

    public String getOffer_heading() {
        return this.offer_heading;
    }

    public String getOffer_text() {
        return this.offer_text;
    }

    public String getOffer_text_heading() {
        return this.offer_text_heading;
    }

    public String getCode() {
        return this.code;
    }

    public Boolean getEligible_for_subscription() {
        return this.eligible_for_subscription;
    }

    public Boolean getShow() {
        return this.show;
    }
}
