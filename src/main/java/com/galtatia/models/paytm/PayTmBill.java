package com.galtatia.models.paytm;

import java.io.Serializable;

public class PayTmBill implements Serializable {

    private String ORDER_ID;

    private String CUST_ID;

    private String CHANNEL_ID;

    private String INDUSTRY_TYPE_ID;

    private String TXN_AMOUNT;

    private String REQUEST_TYPE;

    private String MID;

    private String WEBSITE;

    private String SSO_TOKEN;

    private String CALLBACK_URL;

    private String CHECKSUMHASH;

    private String PAYMENT_DETAILS;

    private String THEME;

    private String AUTH_MODE;

    private String PAYMENT_TYPE_ID;

    private String PAYMENT_MODE_ONLY;

    private String PROMO_CAMP_ID;

    private String MSISDN;

    private String EMAIL;

    private String BANK_CODE;

    private String STORE_CARD;

    private String IS_SAVED_CARD;

    public String getORDER_ID() {
        return this.ORDER_ID;
    }

    public String getCUST_ID() {
        return this.CUST_ID;
    }

    public String getCHANNEL_ID() {
        return this.CHANNEL_ID;
    }

    public String getINDUSTRY_TYPE_ID() {
        return this.INDUSTRY_TYPE_ID;
    }

    public String getTXN_AMOUNT() {
        return this.TXN_AMOUNT;
    }

    public String getREQUEST_TYPE() {
        return this.REQUEST_TYPE;
    }

    public String getMID() {
        return this.MID;
    }

    public String getWEBSITE() {
        return this.WEBSITE;
    }

    public String getSSO_TOKEN() {
        return this.SSO_TOKEN;
    }

    public String getCALLBACK_URL() {
        return this.CALLBACK_URL;
    }

    public String getCHECKSUMHASH() {
        return this.CHECKSUMHASH;
    }

    public String getPAYMENT_DETAILS() {
        return this.PAYMENT_DETAILS;
    }

    public String getTHEME() {
        return this.THEME;
    }

    public String getAUTH_MODE() {
        return this.AUTH_MODE;
    }

    public String getPAYMENT_TYPE_ID() {
        return this.PAYMENT_TYPE_ID;
    }

    public String getPAYMENT_MODE_ONLY() {
        return this.PAYMENT_MODE_ONLY;
    }

    public String getPROMO_CAMP_ID() {
        return this.PROMO_CAMP_ID;
    }

    public String getMSISDN() {
        return this.MSISDN;
    }

    public String getEMAIL() {
        return this.EMAIL;
    }

    public String getBANK_CODE() {
        return this.BANK_CODE;
    }

    public String getSTORE_CARD() {
        return this.STORE_CARD;
    }

    public String getIS_SAVED_CARD() {
        return this.IS_SAVED_CARD;
    }
}
