package com.galtatia.ponchopayments.paymentInterface;

import com.galtatia.ponchopayments.models.EligibilityResponse;

/**
 * Receives the result of an eligibility check (PayPal).
 */
public interface EligibilityCallback {

    void onEligibilityResult(EligibilityResponse eligibilityResponse);
}
