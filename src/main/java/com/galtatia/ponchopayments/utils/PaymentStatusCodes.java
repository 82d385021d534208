/*
 * Integer status codes 900, 1000 and 1100, apart from StatusEnum's 200 to 222 range.
 */
package com.galtatia.ponchopayments.utils;

public class PaymentStatusCodes {
    public static final int PAYMENT_FAILED_CODE = 900;
    public static final int SIMPL_NOT_ELIGIBLE_CODE = 1000;
    public static final int FETCH_PAYMENT_STATUS_ERROR_CODE = 1100;
}
