/*
 * Carries the details of a delivery partner: name, phone, status, a location object, a
 * DeliveryPartner object, a StripData message, and a delivery count and rating. The accessors
 * store and return the given values and references unchanged.
 */
package com.galtatia.models;

import com.galtatia.models.order.DeliveryPartner;
import com.galtatia.models.order.DeliveryPartnerLocation;
import com.galtatia.models.order.StripData;

public class DeliveryPartnerDetails {

    /**
     * delivery_count and delivery_rating are Strings rather than numbers, so they hold whatever
     * text was set and need parsing before any arithmetic or comparison.
     */
    private String delivery_count;

    private DeliveryPartner delivery_partner;

    private String delivery_rating;

    /**
     * Location is a separate DeliveryPartnerLocation object and stays null until set.
     */
    private DeliveryPartnerLocation location;

    /**
     * message is typed as StripData, not String, so it carries a structured object rather than
     * plain text.
     */
    private StripData message;

    private String name;

    private String phone_no;

    private String status;

    public String getDelivery_count() {
        return this.delivery_count;
    }

    public DeliveryPartner getDelivery_partner() {
        return this.delivery_partner;
    }

    public String getDelivery_rating() {
        return this.delivery_rating;
    }

    public DeliveryPartnerLocation getLocation() {
        return this.location;
    }

    public StripData getMessage() {
        return this.message;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone_no() {
        return this.phone_no;
    }

    public String getStatus() {
        return this.status;
    }

    public void setDelivery_count(String deliveryCount) {
        this.delivery_count = deliveryCount;
    }

    public void setDelivery_partner(DeliveryPartner deliveryPartner) {
        this.delivery_partner = deliveryPartner;
    }

    public void setDelivery_rating(String deliveryRating) {
        this.delivery_rating = deliveryRating;
    }

    public void setLocation(DeliveryPartnerLocation location) {
        this.location = location;
    }

    public void setMessage(StripData message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone_no(String phoneNo) {
        this.phone_no = phoneNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
