package com.galtatia.ponchopayments.paymentInterface;

import com.galtatia.ponchopayments.models.PaymentResponse;

/**
 * Receives the outcome of a payment attempt; each call carries the response together with the name
 * of the payment option that was chosen.
 */
public interface PaymentCallbackInterface {
    /**
     *
     * Gets the callback response when the payment succeeds.
     *
     * @param paymentResponse It is the success response.
     * @param paymentMethod Name of payment Option users had chosen earlier
     */
    void onPaymentSuccess(PaymentResponse paymentResponse, String paymentMethod);

    /**
     *
     * Gets the callback response when the payment fails.
     *
     * @param paymentResponse It is the failure response.
     * @param paymentMethod Name of payment Option users had chosen earlier
     */
    void onPaymentFailure(PaymentResponse paymentResponse, String paymentMethod);

}
