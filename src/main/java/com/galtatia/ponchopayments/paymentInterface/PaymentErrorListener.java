package com.galtatia.ponchopayments.paymentInterface;

/**
 * Marks a wallet handler that supports linking, unlinking and link checks (see
 * PaymentMethodResolver.resolveWalletHandler).
 */
public interface PaymentErrorListener {
}
