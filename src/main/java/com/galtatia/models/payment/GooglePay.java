package com.galtatia.models.payment;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class GooglePay implements Serializable {

    public static class AllowedPaymentMethods implements Serializable {

        private Parameters parameters;

        public Parameters getParameters() {
            return this.parameters;
        }

        public static class Parameters implements Serializable {

            @SerializedName("transaction_reference_id")
            private String transactionReferenceId;

            public String getTransactionReferenceId() {
                return this.transactionReferenceId;
            }
        }
    }

    public static class GooglePayIntentModule implements Serializable {

        @SerializedName("allowed_payment_methods")
        private List<AllowedPaymentMethods> allowedPaymentMethods;

        @SerializedName("api_version")
        private String apiVersion;

        @SerializedName("api_version_minor")
        private String apiVersionMinor;

        public List<AllowedPaymentMethods> getAllowedPaymentMethods() {
            return this.allowedPaymentMethods;
        }

        public String getApiVersion() {
            return this.apiVersion;
        }

        public String getApiVersionMinor() {
            return this.apiVersionMinor;
        }
    }
}
