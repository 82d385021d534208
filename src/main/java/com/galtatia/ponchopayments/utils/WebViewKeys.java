package com.galtatia.ponchopayments.utils;

/**
 * Keys of the "web_values" map that callers pass to GeneralizedWebViewActivity as JSON. The
 * activity reads the map back keyed by PaymentParamKey, so each key is the name of that constant.
 */
public final class WebViewKeys {

    public static final String REDIRECT_URL = "REDIRECT_URL";
    public static final String FAILURE_URL = "FAILURE_URL";
    public static final String SUCCESS_URL = "SUCCESS_URL";
    public static final String POST_DATA = "POST_DATA";
    public static final String RETURN_URL = "RETURN_URL";
    public static final String DIV_ID = "DIV_ID";
    public static final String PAYMENT_OPTION_CODE = "PAYMENT_OPTION_CODE";

    private WebViewKeys() {
    }
}
