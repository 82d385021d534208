package com.galtatia.ponchopayments.utils;

import com.galtatia.ponchopayments.models.PaymentOption;

import java.util.List;

/**
 * Looks up payment options for the card and wallet flows.
 */
public final class CardTokenHelper {

    private CardTokenHelper() {
    }

    /**
     * The first option with the given code (ignoring case), or null when the list is null or has
     * none.
     */
    public static PaymentOption findPaymentOption(List<PaymentOption> paymentOptions, String code) {
        if (paymentOptions == null || code == null) return null;
        for (PaymentOption option : paymentOptions) {
            if (option != null && code.equalsIgnoreCase(option.getCode())) return option;
        }
        return null;
    }
}
