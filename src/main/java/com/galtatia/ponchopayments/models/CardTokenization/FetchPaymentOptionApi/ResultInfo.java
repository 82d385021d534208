package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;


/**
 * Result of a gateway instrument call: "S" for success, with its code and message.
 */
public class ResultInfo {

    private String resultStatus;
    private String resultCode;
    private String resultMsg;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
