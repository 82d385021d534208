/*
 * Enumerates the keys for payment URLs, post data, a div ID and a payment option code.
 */
package com.galtatia.ponchopayments.utils;

public enum PaymentParamKey {

    REDIRECT_URL,

    FAILURE_URL,
    SUCCESS_URL,
    POST_DATA,
    RETURN_URL,
    DIV_ID,
    PAYMENT_OPTION_CODE
}
