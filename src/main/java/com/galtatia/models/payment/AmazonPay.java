package com.galtatia.models.payment;

import com.galtatia.models.meta.Meta;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AmazonPay implements Serializable {

    public static class DebitResponse implements Serializable {

        private Data data;

        private Meta meta;

        @SerializedName("pay_url")
        private String payUrl;

        public Data getData() {
            return this.data;
        }

        public Meta getMeta() {
            return this.meta;
        }

        public String getPayUrl() {
            return this.payUrl;
        }

        public static class Data implements Serializable {

            @SerializedName("merchant_txn_id")
            private String merchantTxnId;

            public String getMerchantTxnId() {
                return this.merchantTxnId;
            }
        }
    }
}
