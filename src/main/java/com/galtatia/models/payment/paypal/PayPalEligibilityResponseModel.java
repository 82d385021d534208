package com.galtatia.models.payment.paypal;

import com.galtatia.models.meta.Meta;
import java.io.Serializable;

public class PayPalEligibilityResponseModel implements Serializable {

    private Meta meta;

    private String paypal_email;

    public Meta getMeta() {
        return this.meta;
    }

    public String getPaypal_email() {
        return this.paypal_email;
    }
}
