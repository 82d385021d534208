package com.galtatia.models.payment.epaylater;

import com.galtatia.models.meta.Meta;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EpaylaterResponse implements Serializable {

    private Data data;

    private Meta meta;

    public Data getData() {
        return this.data;
    }

    public Meta getMeta() {
        return this.meta;
    }

    public static class Data implements Serializable {

        private String status;

        @SerializedName("merchant_txn_id")
        private String merchantTxnId;

        private String msg;

        public String getStatus() {
            return this.status;
        }

        public String getMerchantTxnId() {
            return this.merchantTxnId;
        }

        public String getMsg() {
            return this.msg;
        }
    }
}
