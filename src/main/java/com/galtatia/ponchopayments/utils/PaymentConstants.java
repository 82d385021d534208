/*
 * Holds the payment module's keys, wallet and gateway codes, brand ids and names, endpoints and
 * message texts. It also holds lookups that turn a brand id into a Paytm merchant id and that
 * build card-vault URLs. Endpoints built on the base URLs are concatenated once during class
 * initialisation. The non-final ones are mutable statics, so a later assignment changes them for
 * every reader. The int brand ids are compile-time constants, so getPaytmMID's switch can use them
 * though they are declared further down.
 */
package com.galtatia.ponchopayments.utils;

import com.galtatia.ponchopayments.GaltatiaClient;

public class PaymentConstants {

    public static final String PAYMENT_OPTION_ID = "payment_option_id";
    public static final String PAYMENT_AXIS_UPI_RESPONSE = "payment_axis_upi_response";
    public static final String PAYMENT_LAZYPAY_S2S_RESPONSE = "payment_lazypay_s2s_response";
    public static final String PAYMENT_PAYTM_UPI_RESPONSE = "payment_paytm_upi_response";
    public static final String PAYMENT_PENDING_SUCCESS_PARAMETER = "payment_pending_success_parameter";
    public static boolean buildProdEndpoint = true;
    /**
     * Read from GaltatiaClient once, when this class is initialised; every endpoint built from it
     * below keeps that first value.
     */
    public static final String ENDPOINT_BASE_URL = GaltatiaClient.getBaseURL();
    public static final String ENDPOINT_CART_BASE_URL = com.galtatia.util.Constants.ENDPOINT_CART_BASE_URL;
    public static String ENDPOINT_POST_CUSTOMER_CHECKOUT = ENDPOINT_BASE_URL + "order/checkout";
    /**
     * ENDPOINT_CART_BASE_URL is a compile-time constant, so these strings are fixed regardless of
     * GaltatiaClient.
     */
    public static final String ENDPOINT_UNIPAY_PAYMENT = ENDPOINT_CART_BASE_URL + "payment/client";
    public static final String ENDPOINT_UNIPAY_ACCOUNTS = ENDPOINT_CART_BASE_URL + "payment_accounts/client";
    public static String ENDPOINT_PAYTM_UPI_CHECK_STATUS = ENDPOINT_BASE_URL + "paytm_pg/check_status_upi";
    /** Paytm's express payment page for an order id (a format string, %s = order id). */
    public static String ENDPOINT_GET_PAYTM_EXPRESS_PAYMENT = ENDPOINT_BASE_URL + "paytm_pg/express_payment/%s";
    public static String ENDPOINT_AXIS_VERIFY_VPA = ENDPOINT_BASE_URL + "axis_upi/verify_vpa";
    public static String ENDPOINT_AXIS_COLLECT = ENDPOINT_BASE_URL + "axis_upi/collect";
    public static String ENDPOINT_AXIS_VALIDATE = ENDPOINT_BASE_URL + "axis_upi/check_status";
    /**
     * Ends with '/', so a path segment can be appended directly.
     */
    public static String ENDPOINT_GET_PAYMENT_PENDING = ENDPOINT_CART_BASE_URL + "payment/transaction_status/";

    public static final String PREF_AMAZON_PAY_RESULT = "APayRes";
    public static final String PAYTM_APP_INVOKE = "PAYTM_APPINVOKE";
    public static final String PAYTM_POSTPAID_V2 = "PAYL107";
    public static final String PAYTM_WALLET_CODE = "WAL101";
    public static final String PHONEPE_WALLET_CODE = "PhonePe::Wallet";
    public static final String MOBIKWIK_WALLET_CODE = "WAL102";
    public static final String FREECHARGE_WALLET_CODE = "WAL104";
    public static final String OLA_WALLET_CODE = "WAL105";
    public static final String AMAZON_WALLET_CODE = "WAL106";
    public static final String OLA_POSTPAID_WALLET_CODE = "Ola::PostPaid";
    public static final String SIMPL_PAYLATER_CODE = "PAYL101";
    public static final String SIMPL_UNIPAY_CODE = "PAYL106";
    public static final String LAZYPAY_S2S_PAYLATER_CODE = "PAYL104";
    public static final String CREDPAY_CODE = "Credpay";
    public static final String PHONEPE_UPI_CODE = "UPI101";
    public static final String PAYTM_UPI_CODE = "UPI102";
    public static final String ICICI_UPI_CODE = "ICICI_UPI";
    public static final String AXIS_UPI_CODE = "UPI103";
    public static final String GENERIC_UPI_CODE = "GENERIC_UPI_CODE";
    public static final String GENERIC_CUSTOM_UPI = "generic_custom_upi";
    public static final String SODEXO_PAYMENT = "SODEXO";
    public static final String NETBANKING_PAYMENT = "NETBANK";
    public static final String CASH_PAYMENT = "cash";
    public static final String CARD_PAYMENT = "card";
    public static final String PAYTM_CARD_PAYMENT = "paytm_card";
    public static final String PAYTM_CARD = "Paytm::Card::V2";
    public static final String UNLINKED_BALANCE = "-999";
    /**
     * Filled by method calls rather than literals, so these two are not compile-time constants.
     * They are set during class initialisation and cannot serve as switch case labels.
     */
    public static final String CREDPAY_PACKAGE = getCredPayPackage();
    public static final String PHONEPE_PACKAGE = getPhonePePackage();
    public static final String GOOGLE_PAY_UPI_CODE = "GPAY";
    /**
     * Looked up by brand name in CommonUtils.getWebsiteForPaytmPG. The Itminaan, EatClub and
     * Mealful values are equal, and APPSTAGING is what any unknown brand gets.
     */
    public static final String PAYTM_PG_WEBSITE_RELEASE_MOJO = "PAYTM_WEBSITE_PLACEHOLDER_1";
    public static final String PAYTM_PG_WEBSITE_RELEASE_ITMINAAN = "WEBPROD";
    public static final String PAYTM_PG_WEBSITE_RELEASE_EATCLUB = "WEBPROD";
    public static final String PAYTM_PG_WEBSITE_RELEASE_MEALFUL = "WEBPROD";
    public static final String PAYTM_PG_WEBSITE_RELEASE_BOX8 = "PAYTM_WEBSITE_PLACEHOLDER_2";
    public static final String PAYTM_PG_WEBSITE_DEBUG = "APPSTAGING";

    /* Keys for sharedPrefrence */
    public static final String PREF_USER_FREECHARGE_WALLET_LINKED = "PREF_USER_FREECHARGE_WALLET_LINKED";
    public static final String PREF_PHONEPE_WALLET_BALANCE = "PREF_PHONEPE_WALLET_BALANCE";
    public static final String PREF_AMAZON_WALLET_BALANCE = "PREF_AMAZON_WALLET_BALANCE";
    public static final String WEB_PAYMENT_RESPONSE = "web_payment_response";
    public static final String WEB_PAYMENT_UNIPAY_RESPONSE_MODEL = "web_payment_unipay_response_model";
    public static final String AMAZON_PAY_URL_KEY = "APayURL";
    public static final String BUNDLE_FREECHARGE_OTP_VALIDATION = "BUNDLE_FREECHARGE_OTP_VALIDATION";

    /**
     * User-facing texts kept as literals here, whereas StatusEnum refers to string resources.
     */
    public static final String WALLET_NOT_LINKED = "Wallet not linked";
    public static final String WARNING_UNEXPECTED = "Oops! That is unexpected";
    public static final String WARNING_SOMETHING_WRONG = "Something went wrong";

    /**
     * Private and read in this class only through getPaytmMID.
     */
    private static String PAYTM_MID_BOX8 = "PAYTM_MID_PLACEHOLDER_1";
    private static String PAYTM_MID_MOJO = "PAYTM_MID_PLACEHOLDER_2";
    private static String PAYTM_MID_MEALFUL = "PAYTM_MID_PLACEHOLDER_3";
    private static String PAYTM_MID_ITMINAAN = "PAYTM_MID_PLACEHOLDER_4";
    private static String PAYTM_MID_EATCLUB = "PAYTM_MID_PLACEHOLDER_5";

    /**
     * Public and non-final, starting false; any code can set it.
     */
    public static boolean IS_SIMPL_ELIGIBLE = false;

    /**
     * Joins the card-vault base with the path and query. mid and txnToken are inserted as given,
     * without URL encoding. For example, mid "M1" and token "T1" give the base followed by
     * "fetchBinDetail?mid=M1&referenceId=T1".
     */
    public static String ENDPOINT_PAYTM_FETCH_BIN_DETAILS(String mid, String txnToken) {
        return getPaytmSavedCardBaseURL() +
                "fetchBinDetail?mid=" +
                mid +
                "&referenceId=" +
                txnToken;
    }

    /**
     * Same shape as ENDPOINT_PAYTM_FETCH_BIN_DETAILS, with the theia/api/v2/fetchPaymentOptions
     * path.
     */
    public static String ENDPOINT_PAYTM_FETCH_PAYMENT_OPTION(String mid, String txnToken) {
        return getPaytmSavedCardBaseURL() +
                "theia/api/v2/fetchPaymentOptions?mid=" +
                mid +
                "&referenceId=" +
                txnToken;
    }

    /**
     * Maps a brand id to its merchant id. BRAND_ID_BOX8 and any unknown id, such as 2, both fall
     * through to the Box8 value.
     */
    public static String getPaytmMID(int brandId) {
        switch (brandId) {
            case BRAND_ID_MOJO_PIZZA:
                return PAYTM_MID_MOJO;
            case BRAND_ID_ITMINAAN:
                return PAYTM_MID_ITMINAAN;
            case BRAND_ID_MEALFUL_WRAPS:
                return PAYTM_MID_MEALFUL;
            case BRAND_ID_EATCLUB:
                return PAYTM_MID_EATCLUB;
            case BRAND_ID_BOX8:
            default:
                return PAYTM_MID_BOX8;
        }
    }

    /**
     * Each brand pairs an id, used by getPaytmMID, with a lowercase name, used by
     * CommonUtils.getWebsiteForPaytmPG. The ids are not consecutive: 1, 13, 14, 15 and 19.
     */
    public static final int BRAND_ID_BOX8 = 1;
    public static final String BRAND_NAME_BOX8 = "box8";

    public static final int BRAND_ID_MOJO_PIZZA = 13;
    public static final String BRAND_NAME_MOJO_PIZZA = "mojopizza";

    public static final int BRAND_ID_ITMINAAN = 14;
    public static final String BRAND_NAME_ITMINAAN = "itminaanbiryani";

    public static final int BRAND_ID_MEALFUL_WRAPS = 15;
    public static final String BRAND_NAME_MEALFUL_WRAPS = "mealfulwraps";

    public static final int BRAND_ID_EATCLUB = 19;
    public static final String BRAND_NAME_EATCLUB = "eatclub";

    /**
     * Returns the value captured at class initialisation, not a fresh GaltatiaClient lookup.
     */
    public static String getBaseURL() {
        return ENDPOINT_BASE_URL;
    }

    /**
     * The card-vault calls go to the payment gateway; the setting galtatia.cardVault names
     * another address for it.
     */
    private static String getPaytmSavedCardBaseURL() {
        // Reads the property on every call, so a change takes effect for URLs built afterwards.
        // The default ends in '/', which the path builders above rely on.
        return System.getProperty("galtatia.cardVault", "https://securegw.paytm.in/");
    }

    private static String getPhonePePackage() {
        return "com.phonepe.app";
    }

    private static String getCredPayPackage() {
        return "com.dreamplug.androidapp";
    }
}
