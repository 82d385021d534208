/*
 * Holds the shared steps for two wallet payment routes. One is a Citrus SDK payment built from the
 * request's address, customer and amount. The other is a bill route that fetches a PayTmBill from
 * the server and then opens either a whitelisted app or a web view. requestPaymentDetails starts
 * the fetch, and the reply must be fed to handlePaytmBill. handlePaytmBill stores payTmBill and
 * the context that buildPaytmPostData and launchPaytmWebView later read. Outcomes are reported
 * through the inherited notifySuccess and notifyError.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.citrus.sdk.Callback;
import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.CitrusUser;
import com.citrus.sdk.TransactionResponse;
import com.citrus.sdk.classes.Amount;
import com.citrus.sdk.classes.CitrusException;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.payment.PaymentType;
import com.citrus.sdk.response.CitrusError;
import com.citrus.sdk.response.CitrusResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.models.customer.Address;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.paytm.PayTmBill;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.activity.PaytmIntentActivity;
import com.galtatia.ponchopayments.handlers2.BaseLinkWalletHandler;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.WebViewKeys;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaytmCitrusFlowBase extends BaseLinkWalletHandler implements OkHttpTaskListener, PaymentInterface {

    /**
     * Set by handlePaytmBill from the reply's "bill" object, even when the reply's meta reports an
     * error. Subclasses read it as well.
     */
    protected PayTmBill payTmBill;
    /**
     * Set only by requestPaymentDetails and handlePaytmBill. It is separate from any context field
     * a subclass declares.
     */
    private Context context;

    /**
     * Builds a form-style body from payTmBill in a fixed field order. PAYMENT_DETAILS,
     * PROMO_CAMP_ID, BANK_CODE, STORE_CARD and IS_SAVED_CARD are added only when non-null and
     * non-empty; every other field is appended unconditionally.
     */
    private String buildPaytmPostData() {

        try {
            String paytmPostData = "REQUEST_TYPE=" + payTmBill.getREQUEST_TYPE();
            paytmPostData += "&MID=" + payTmBill.getMID();
            paytmPostData += "&ORDER_ID=" + payTmBill.getORDER_ID();
            paytmPostData += "&CUST_ID=" + payTmBill.getCUST_ID();
            paytmPostData += "&TXN_AMOUNT=" + payTmBill.getTXN_AMOUNT();
            paytmPostData += "&CHANNEL_ID=" + payTmBill.getCHANNEL_ID();
            paytmPostData += "&INDUSTRY_TYPE_ID=" + payTmBill.getINDUSTRY_TYPE_ID();
            paytmPostData += "&WEBSITE=" + payTmBill.getWEBSITE();
            if (payTmBill.getPAYMENT_DETAILS() != null && !payTmBill.getPAYMENT_DETAILS().isEmpty()) {
                paytmPostData += "&PAYMENT_DETAILS=" + payTmBill.getPAYMENT_DETAILS();
            }
            paytmPostData += "&THEME=" + payTmBill.getTHEME();
            paytmPostData += "&AUTH_MODE=" + payTmBill.getAUTH_MODE();
            paytmPostData += "&PAYMENT_TYPE_ID=" + payTmBill.getPAYMENT_TYPE_ID();
            // PAYMENT_MODE_ONLY is sent only for the upi payment type, matched case-insensitively.
            if (payTmBill.getPAYMENT_TYPE_ID().toLowerCase().equalsIgnoreCase("upi")) {
                paytmPostData += "&PAYMENT_MODE_ONLY=" + payTmBill.getPAYMENT_MODE_ONLY();
            }
            paytmPostData += "&CALLBACK_URL=" + payTmBill.getCALLBACK_URL();
            if (payTmBill.getPROMO_CAMP_ID() != null && !payTmBill.getPROMO_CAMP_ID().isEmpty()) {
                paytmPostData += "&PROMO_CAMP_ID=" + payTmBill.getPROMO_CAMP_ID();
            }
            paytmPostData += "&MSISDN=" + payTmBill.getMSISDN();
            paytmPostData += "&EMAIL=" + URLEncoder.encode(payTmBill.getEMAIL(), "UTF-8");
            if (payTmBill.getBANK_CODE() != null && !payTmBill.getBANK_CODE().isEmpty()) {
                paytmPostData += "&BANK_CODE=" + payTmBill.getBANK_CODE();
            }
            if (payTmBill.getSTORE_CARD() != null && !payTmBill.getSTORE_CARD().isEmpty()) {
                paytmPostData += "&STORE_CARD=" + payTmBill.getSTORE_CARD();
            }
            if (payTmBill.getIS_SAVED_CARD() != null && !payTmBill.getIS_SAVED_CARD().isEmpty()) {
                paytmPostData += "&IS_SAVED_CARD=" + payTmBill.getIS_SAVED_CARD();
            }
            paytmPostData += "&CHECKSUMHASH=" + payTmBill.getCHECKSUMHASH();

            return paytmPostData;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding throws, in which case the web view is given an empty
        // body.
        return "";
    }

    /**
     * Opens GeneralizedWebViewActivity for result with the caller's requestCode. Its settings
     * travel as one JSON string in the "web_values" extra. payTmBill must already be set.
     */
    private void launchPaytmWebView(Fragment fragment, int requestCode) {
        Map<String, String> webBundle = new HashMap<>();
        // The redirect URL is the express payment endpoint formatted with the bill's order id.
        webBundle.put(WebViewKeys.REDIRECT_URL, String.format(PaymentConstants.ENDPOINT_GET_PAYTM_EXPRESS_PAYMENT, payTmBill.getORDER_ID()));
        webBundle.put(WebViewKeys.FAILURE_URL, "");
        webBundle.put(WebViewKeys.SUCCESS_URL, "");
        webBundle.put(WebViewKeys.POST_DATA, buildPaytmPostData());
        webBundle.put(WebViewKeys.RETURN_URL, payTmBill.getCALLBACK_URL());
        webBundle.put(WebViewKeys.DIV_ID, "paytm_response");
        Gson gson = new Gson();
        Intent webIntent = new Intent(context, GeneralizedWebViewActivity.class);
        webIntent.putExtra("web_values", gson.toJson(webBundle));
        fragment.startActivityForResult(webIntent, requestCode);
    }

    /**
     * Builds a Citrus PGPayment from the request and hands it to simpliPay. The outcome arrives
     * asynchronously in the callback, not as a return value. paymentName is only used in failure
     * messages.
     */
    public void startCitrusPayment(CitrusClient citrusClient, PaymentCallback listener, String paymentMethodName, PaymentOption paymentOption, String paymentName, PaymentRequest paymentRequest) {
        Address address = paymentRequest.getAddress();
        Customer customer = paymentRequest.getCustomer();
        final Amount amount = new Amount(paymentRequest.getPayableAmount()); //Set Amount
        CitrusUser.Address citrusAddress;
        try {
            // A null landmark becomes empty, and any ", ," sequence is cut from it. The last three
            // address parts are always empty strings.
            citrusAddress = new CitrusUser.Address(address.getAddress_line(), address.getFormatted_locality(), address.getFormatted_landmark() != null ? address.getFormatted_landmark().replaceAll(", ,", "") : "", "", "", "");//Set CitrusUser Address
            //Enter Customer Details
            CitrusUser citrusUser = new CitrusUser(customer.getEmail(), customer.getPhone_no(), customer.getName(), "", citrusAddress);

            PaymentType.PGPayment pgPayment;
            String outletServiceCode = "";
            String finalUrl = "";
            // Example: address id 12 with outlet code X gives
            // "&addressId=12&outlet_service_type=X". An id of 0 or less sends only the outlet
            // type.
            if (address.getId() > 0) {
                outletServiceCode = "&addressId=" + address.getId() + "&outlet_service_type=" + address.getOutletServiceCode();
            } else {
                outletServiceCode = "&outlet_service_type=" + address.getOutletServiceCode();
            }
            // The bill generator URL carries the auth token as sessionId, a fixed channel of app,
            // an empty remark, and the method name passed in as paymentMode.
            finalUrl = PaymentConstants.ENDPOINT_GET_BILL_GENERATOR + "?sessionId=" + paymentRequest.getAuthToken() + outletServiceCode + "&channel="
                    + "app" + "&remark=" + "" + "&paymentMode=" + paymentMethodName + "&currencyRedeem=" + paymentRequest.isCurrencyReedemed() + "&order_time=" + paymentRequest.getOrderTime();
            pgPayment = new PaymentType.PGPayment(amount, finalUrl, paymentOption, citrusUser);

            //Call Citrus Payment Method simpliPay() to initiate transaction
            citrusClient.simpliPay(pgPayment, new Callback() {
                @Override
                public void success(final Object o) {
                    final TransactionResponse citrusPayResponse = (TransactionResponse) o;
                    handleTransaction(citrusPayResponse);
                }

                @Override
                public void error(CitrusError error) {
                    // Only a FAILED status whose message contains "amount mismatch", in any case,
                    // gets the amount-mismatch code. Every other SDK error is reported as a
                    // payment failure naming paymentName.
                    if (error.getStatus() == CitrusResponse.Status.FAILED && error.getMessage().toLowerCase().contains("amount mismatch")) {
                        notifyError(StatusEnum.AMOUNT_MISMATCH.getCode(), context.getString(StatusEnum.AMOUNT_MISMATCH.getResourceId()));
                    } else {
                        notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentName));
                    }

                }

                public void handleTransaction(TransactionResponse transactionResponse) {
                    // The success notification runs on a newly started thread rather than the
                    // callback's thread, so listener code reached from it runs off that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            notifySuccess(transactionResponse.getTransactionId());
                        }
                    }).start();
                }
            });
        } catch (CitrusException e) {
            // A CitrusException thrown anywhere in the try block ends the payment with the same
            // failure message as an SDK error.
            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentName));
            e.printStackTrace();
        }
    }

    /**
     * Stores the context and asks the server for the bill. The reply goes to the given listener's
     * onTaskComplete, not back to this method. The option's numeric id is sent as a string.
     */
    public void requestPaymentDetails(OkHttpTaskListener Listener, PaymentRequest paymentRequest, Context context) {
        this.context = context;
        PaymentApi.fetchPaytmBill(Listener, paymentRequest.getAuthToken(), paymentRequest.getAddress(), paymentRequest.isCurrencyReedemed(), paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), paymentRequest.getOutletServiceType(), paymentRequest.getPaymentOption().getName(), paymentRequest.getPaymentOption().getId() + "", paymentRequest.getBrand(), context);

    }

    /**
     * Parses a bill reply and decides how to collect payment. A reply missing "meta" or "bill", or
     * one with intent_link but no whitelisted_apps array, throws JSONException and is reported as
     * a parsing error naming the option's label.
     */
    public void handlePaytmBill(String result, PaymentRequest paymentRequest, PaymentCallback listener, Fragment fragment, Context context, int webRequestCode) {
        this.context = context;
        try {
            JSONObject paytmBillJson = new JSONObject(result);
            JSONObject metaJson = paytmBillJson.getJSONObject("meta");
            Meta meta = new Gson().fromJson(metaJson.toString(), Meta.class);
            JSONObject billJson = paytmBillJson.getJSONObject("bill");
            Gson gson = new Gson();
            // payTmBill is replaced before meta is checked, so an error reply still overwrites the
            // previous bill.
            payTmBill = gson.fromJson(billJson.toString(), PayTmBill.class);
            // A null or error meta ends the flow with the meta's own code and message, or with the
            // generic error when meta is null.
            if (meta == null || meta.isError()) {
                notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode(), meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage());
                return;
            }

            // Without an intent_link, validApps stays empty and the check below picks the web
            // view.
            Uri paytmIntent = Uri.parse("");
            String[] validApps = new String[0];
            if (paytmBillJson.has("intent_link")) {
                String intentString = paytmBillJson.getString("intent_link");
                paytmIntent = Uri.parse(intentString);
                Type stringListType = new TypeToken<List<String>>() {
                }.getType();
                List<String> validAppsList = new Gson().fromJson(paytmBillJson.getJSONArray("whitelisted_apps").toString(), stringListType);
                validApps = validAppsList.toArray(new String[0]);

            }

            // Without an installed whitelisted app the payment goes through the web view.
            if (validApps.length == 0 || Objects.requireNonNull(CommonUtils.getWhitelistedApps(context, validApps, paytmIntent)).size() == 0) {
                launchPaytmWebView(fragment, webRequestCode);
            } else {
                Intent paytmIntentActivityIntent = new Intent(context, PaytmIntentActivity.class);
                paytmIntentActivityIntent.putExtra("paytm_uri", paytmBillJson.getString("intent_link"));
                paytmIntentActivityIntent.putExtra("valid_apps", validApps);
                paytmIntentActivityIntent.putExtra("merchant_txn_id", payTmBill.getORDER_ID());
                // The app route always uses request code 3002, while the web route uses the
                // caller's webRequestCode. The bill's order id goes along as merchant_txn_id.
                fragment.startActivityForResult(paytmIntentActivityIntent, 3002);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
        }
    }
}
