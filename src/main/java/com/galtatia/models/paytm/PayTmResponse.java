package com.galtatia.models.paytm;

import java.io.Serializable;

public class PayTmResponse implements Serializable {

    private String ORDERID;

    private String TXNAMOUNT;

    private String STATUS;

    private String RESPMSG;

    private String TXNID;

    public String getORDERID() {
        return this.ORDERID;
    }

    public void setORDERID(String value) {
        this.ORDERID = value;
    }

    public void setTXNAMOUNT(String value) {
        this.TXNAMOUNT = value;
    }

    public String getSTATUS() {
        return this.STATUS;
    }

    public void setSTATUS(String value) {
        this.STATUS = value;
    }

    public String getRESPMSG() {
        return this.RESPMSG;
    }

    public void setRESPMSG(String value) {
        this.RESPMSG = value;
    }

    public String getTXNID() {
        return this.TXNID;
    }
}
