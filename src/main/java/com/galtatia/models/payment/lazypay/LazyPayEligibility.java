package com.galtatia.models.payment.lazypay;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LazyPayEligibility implements Serializable {

    @SerializedName("merchant_txn_id")
    private String merchantTxnId;

    @SerializedName("user_account_eligible")
    private boolean userAccountEligible;

    @SerializedName("message_to_show")
    private String messageToShow;

    @SerializedName("user_account_linked")
    private boolean userAccountLinked;

    @SerializedName("payable_date")
    private String payableDate;

    public String getMerchantTxnId() {
        return this.merchantTxnId;
    }

    public boolean isUserAccountEligible() {
        return this.userAccountEligible;
    }

    public String getMessageToShow() {
        return this.messageToShow;
    }

    public boolean isUserAccountLinked() {
        return this.userAccountLinked;
    }

    public String getPayableDate() {
        return this.payableDate;
    }
}
