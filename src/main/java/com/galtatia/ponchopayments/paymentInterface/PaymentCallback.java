package com.galtatia.ponchopayments.paymentInterface;

/**
 * Tells the payment screen how a payment handler finished: the reference of a completed payment,
 * or a StatusEnum (or gateway) code with its message.
 */
public interface PaymentCallback {

    void onSuccess(String referenceId);

    void onError(int code, String message);
}
