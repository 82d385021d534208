package com.galtatia.ponchopayments.constants;

import com.galtatia.ponchopayments.GaltatiaClient;

public class Others {

    public static final String WALLET = "WALLET";
    public static final String PREFERRED = "PREFERRED_PAYMENT";
    public static final String CARD = "CARD";
    public static final String UPI = "UPI";

    public static final String CASH = "CASH";
    public static final String PAYLATER = "PAY_LATER";
    public static final String FOODCARD = "FOODCARD";
    public static final String TEST = "UPI_TEST";

    /**
     * Read once, when this class is first initialised. The endpoint strings below are built at
     * that point, so the base URL must be set in GaltatiaClient before any endpoint is used, and
     * later changes are not seen here.
     */
    private static final String ENDPOINT_BASE_URL = GaltatiaClient.getBaseURL();

    public static final String ENDPOINT_ACCOUNTS = ENDPOINT_BASE_URL + "payment_accounts/client";
    public static final String ENDPOINT_PAYMENT = ENDPOINT_BASE_URL + "payment/client";
    /**
     * Unlike the other endpoints, this one ends with a slash, so callers append the next path
     * segment directly.
     */
    public static final String ENDPOINT_TRANSACTION_STATUS = ENDPOINT_BASE_URL + "payment/transaction_status/";
    public static final String ENDPOINT_ORDER_CHECKOUT = ENDPOINT_BASE_URL + "order/checkout";
    public static final String ENDPOINT_ORDER_VALIDATE = ENDPOINT_BASE_URL + "order/validate";
    public static final int DEFAULT_TTL = 180;

    public static final String NETBANKING ="net banking";
    public static final String PHONEPE = "phonepe";
    public static final String SIMPL = "simpl";
    public static final String AMAZON = "amazon";
    public static final String FREECHARGE = "freecharge";
    public static final String SODEXO = "sodexo";
    public static final String AXIS_URI = "axis_uri";
    public static final String AXIS_DATA = "axis_data";

    public static final String AXIS_TIMER = "axis_timer";
    public static final String AXIS_MERCHANT_TXN_ID = "axis_merchant_txn_id";
}
