package com.galtatia.ponchopayments.paymentInterface;

/**
 * Marks the PayPal handler that PaymentMethodResolver.resolvePayPalHandler hands out.
 */
public interface PayPalInterface {
}
