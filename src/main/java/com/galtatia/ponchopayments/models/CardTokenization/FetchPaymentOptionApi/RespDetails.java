/*
 * Holds one nested MetaDetails object for a UpiProfile, read and replaced through a plain getter
 * and setter.
 */
package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;

public class RespDetails {

    private MetaDetails metaDetails;

    public MetaDetails getMetaDetails() {
        return metaDetails;
    }

    public void setMetaDetails(MetaDetails metaDetails) {
        this.metaDetails = metaDetails;
    }
}
