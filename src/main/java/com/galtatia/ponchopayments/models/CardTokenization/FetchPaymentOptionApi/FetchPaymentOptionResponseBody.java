package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;


/**
 * Body of the gateway's fetch-payment-options reply (handed over as LinkWalletResponse
 * useful data): the result and the merchant pay options with the saved cards.
 */
public class FetchPaymentOptionResponseBody {

    private ResultInfo resultInfo;
    private MerchantPayOption merchantPayOption;
    private UserDetails userDetails;

    public ResultInfo getResultInfo() {
        return resultInfo;
    }

    public void setResultInfo(ResultInfo resultInfo) {
        this.resultInfo = resultInfo;
    }

    public MerchantPayOption getMerchantPayOption() {
        return merchantPayOption;
    }

    public void setMerchantPayOption(MerchantPayOption merchantPayOption) {
        this.merchantPayOption = merchantPayOption;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }
}
