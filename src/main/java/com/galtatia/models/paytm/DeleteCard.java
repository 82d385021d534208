package com.galtatia.models.paytm;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DeleteCard implements Serializable {

    private String mid;

    @SerializedName("cust_id")
    private String custId;

    private String checksum;

    public void setMid(String value) {
        this.mid = value;
    }

    public void setCustId(String value) {
        this.custId = value;
    }

    public void setChecksum(String value) {
        this.checksum = value;
    }
}
