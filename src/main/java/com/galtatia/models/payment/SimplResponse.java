package com.galtatia.models.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SimplResponse implements Serializable {

    private String status;

    @SerializedName("merchant_txn_id")
    private String merchantTxnId;

    public String getStatus() {
        return this.status;
    }

    public String getMerchantTxnId() {
        return this.merchantTxnId;
    }
}
