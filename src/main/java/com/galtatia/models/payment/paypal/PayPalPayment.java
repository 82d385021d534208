package com.galtatia.models.payment.paypal;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PayPalPayment implements Serializable {

    @SerializedName("recipient_name")
    private String recipientName;

    private String line1;

    private String city;

    private String state;

    @SerializedName("postal_code")
    private String postalCode;

    @SerializedName("country_code")
    private String countryCode;

    public String getRecipientName() {
        return this.recipientName;
    }

    public String getLine1() {
        return this.line1;
    }

    public String getCity() {
        return this.city;
    }

    public String getState() {
        return this.state;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }
}
