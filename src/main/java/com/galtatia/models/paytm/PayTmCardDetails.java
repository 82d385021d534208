package com.galtatia.models.paytm;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PayTmCardDetails implements Serializable {

    @SerializedName("card_type")
    private String cardType;

    private String TOKEN;

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String value) {
        this.cardType = value;
    }

    public String getTOKEN() {
        return this.TOKEN;
    }

    public void setTOKEN(String value) {
        this.TOKEN = value;
    }
}
