package com.galtatia.ponchopayments.paymentInterface;

/**
 * Marks a payment-method handler that PaymentMethodResolver hands out; callers cast it to the
 * handler they expect.
 */
public interface PaymentInterface {
}
