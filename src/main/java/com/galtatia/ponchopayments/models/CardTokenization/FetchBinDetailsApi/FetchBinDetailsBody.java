package com.galtatia.ponchopayments.models.CardTokenization.FetchBinDetailsApi;


/**
 * Body of the gateway's BIN lookup reply: the result and the card's BIN details.
 */
public class FetchBinDetailsBody {

    private com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.ResultInfo resultInfo;
    private BinDetail binDetail;

    public com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.ResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi.ResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public BinDetail getBinDetail() {
        return binDetail;
    }

    public void setBinDetail(BinDetail binDetail) {
        this.binDetail = binDetail;
    }
}
