/*
 * Groups a nested RespDetails with two onboarding flags, each read and written directly with no
 * validation; both flags default to false when never set.
 */
package com.galtatia.ponchopayments.models.CardTokenization.FetchPaymentOptionApi;

public class UpiProfile {

    private RespDetails respDetails;
    /**
     * Both flags share one declaration, and as primitives they cannot mark a missing value.
     */
    private boolean onboardNewUPIBankAcct, upiOnboarding;

    public RespDetails getRespDetails() {
        return respDetails;
    }

    public boolean isOnboardNewUPIBankAcct() {
        return onboardNewUPIBankAcct;
    }

    public boolean isUpiOnboarding() {
        return upiOnboarding;
    }

    public void setOnboardNewUPIBankAcct(boolean onboardNewUPIBankAcct) {
        this.onboardNewUPIBankAcct = onboardNewUPIBankAcct;
    }

    public void setRespDetails(RespDetails respDetails) {
        this.respDetails = respDetails;
    }

    public void setUpiOnboarding(boolean upiOnboarding) {
        this.upiOnboarding = upiOnboarding;
    }
}
