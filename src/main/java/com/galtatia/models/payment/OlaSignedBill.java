package com.galtatia.models.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OlaSignedBill implements Serializable {

    @SerializedName("return_url")
    private String returnUrl;

    public String getReturnUrl() {
        return this.returnUrl;
    }
}
