package com.galtatia.models.payment.epaylater;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EpaylaterBill implements Serializable {

    @SerializedName("enc_data")
    private String encData;

    private String checksum;

    @SerializedName("m_code")
    private String mCode;

    private String epaylater_url;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public String getEncData() {
        return this.encData;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public String getmCode() {
        return this.mCode;
    }

    public String getEpaylater_url() {
        return this.epaylater_url;
    }

    public String getRedirectUrl() {
        return this.redirectUrl;
    }
}
