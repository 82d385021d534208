package com.galtatia.payment;

import com.galtatia.ponchopayments.models.PaymentOption;

/**
 * Receives a tap on a payment option in the payment screen's lists. optionType says what was
 * tapped beyond the option itself ("SHOW_ALL_BANKS", "SODEXO_NEW_CARD", "ADD_NEW_UPI_ID" ...), or
 * is null for a plain selection.
 */
public interface PaymentOptionInterface {

    void onOptionClick(PaymentOption paymentOption, String optionType);
}
