package com.galtatia.models.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentMethodType implements Serializable {

    @SerializedName("card_scheme")
    private String cardScheme;

    @SerializedName("saved_locally")
    private boolean savedLocally;

    @SerializedName("card_holder_name")
    private String cardHolderName;

    @SerializedName("card_number")
    private String cardNumber;

    @SerializedName("card_expiry_month")
    private String cardExpiryMonth;

    @SerializedName("card_expiry_year")
    private String cardExpiryYear;

    private String mmid;

    private String type;

    public String getCardScheme() {
        return this.cardScheme;
    }

    public boolean isSavedLocally() {
        return this.savedLocally;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCardExpiryMonth() {
        return this.cardExpiryMonth;
    }

    public String getCardExpiryYear() {
        return this.cardExpiryYear;
    }

    public String getMmid() {
        return this.mmid;
    }

    public String getType() {
        return this.type;
    }
}
