/*
 * Static helpers that start payment network calls. Each builds a Gson JSON body, picks the
 * endpoint, headers and request code, and runs an asynchronous OkHttpTask that reports to the
 * given listener, which can tell calls apart by request code. Unipay calls take their model from
 * the shared requestCreator and send it through executeRequest, which chooses the accounts or the
 * payment endpoint. Only unlinkWallet and checkLinking rebuild requestCreator from a
 * PaymentRequest. The other Unipay calls use whichever creator was set last and throw
 * NullPointerException if none was set.
 */
package com.galtatia.ponchopayments;

import android.content.Context;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.networkwrapper.RequestMethod;
import com.galtatia.ponchopayments.Unipay.UnipayRequestCreator;
import com.galtatia.ponchopayments.models.Body;
import com.galtatia.ponchopayments.models.Head;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.RequestBody;
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.PaymentUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaymentAPIs {

    /**
     * Shared by every Unipay helper and replaced each time initRequestCreator runs.
     */
    public static UnipayRequestCreator requestCreator;

    /**
     * Puts the merchant id in the body and the token, typed ACCESS, in the head. The URL is built
     * from mid and orderId, and the call uses request code 4307 and V5 headers.
     */
    public static void fetchPaymentOptions(OkHttpTaskListener listener, Context context, String paytmToken, String mid, String orderId) {
        RequestBody requestBody = new RequestBody();
        Body body = new Body();
        body.setMid(mid);
        requestBody.setBody(body);
        Head head = new Head();
        head.setToken(paytmToken);
        head.setTokenType("ACCESS");
        requestBody.setHead(head);
        String requestBodyString = new Gson().toJson(requestBody);
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(PaymentConstants.ENDPOINT_PAYTM_FETCH_PAYMENT_OPTION(mid, orderId))
                    .setMethod(RequestMethod.POST).setRequestCode(4307)
                    .setHeader(CommonUtils.getHeaders(context, "V5", paytmToken))
                    .setCallback(listener).build().executeAsync(requestBodyString);

        } catch (IOException e) {
            // An IOException from building or starting the task is only printed, so the caller
            // receives no exception.
            e.printStackTrace();
        }
    }

    /**
     * Same body and head as fetchPaymentOptions with the card BIN added; sent with request code
     * 4306.
     */
    public static void fetchBinDetails(OkHttpTaskListener listener, Context context, String paytmToken, String binNumber, String mid, String orderId) {
        RequestBody requestBody = new RequestBody();
        Body body = new Body();
        body.setBin(binNumber);
        body.setMid(mid);
        requestBody.setBody(body);
        Head head = new Head();
        head.setToken(paytmToken);
        head.setTokenType("ACCESS");
        requestBody.setHead(head);
        String requestBodyString = new Gson().toJson(requestBody);
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(PaymentConstants.ENDPOINT_PAYTM_FETCH_BIN_DETAILS(mid, orderId))
                    .setMethod(RequestMethod.POST).setRequestCode(4306)
                    .setHeader(CommonUtils.getHeaders(context, "V5", paytmToken))
                    .setCallback(listener).build().executeAsync(requestBodyString);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * toBeAccountRequest is true for unlinking and the three linking calls, which go to the
     * accounts endpoint; the rest go to the payment endpoint. Both get UTM parameters appended and
     * V4 headers built from token.
     */
    public static void executeRequest(Context context, OkHttpTaskListener listener, UnipayRequestModel unipayRequestModel, int requestCode, boolean toBeAccountRequest, String token) {
        String requestBody = new Gson().toJson(unipayRequestModel);

        String endPoint;
        if (toBeAccountRequest) {
            endPoint = PaymentConstants.ENDPOINT_UNIPAY_ACCOUNTS;
        } else {
            endPoint = PaymentConstants.ENDPOINT_UNIPAY_PAYMENT;
        }

            try {
                OkHttpTask.builder().setContext(context).setUrl(PaymentUtils.appendUtmParams(endPoint))
                        .setMethod(RequestMethod.POST).setRequestCode(requestCode)
                        .setHeader(CommonUtils.getHeaders(context, "V4", token))
                        .setCallback(listener).build().executeAsync(requestBody);

            } catch (IOException e) {
                e.printStackTrace();
            }

    }


    public static void fetchStatus(Context context, OkHttpTaskListener listener, String token, int requestCode, String path) {
        // Relies on requestCreator already being set, as do the other Unipay helpers that do not
        // call initRequestCreator.
        UnipayRequestModel model = requestCreator.unipayStatusCheck(path);
        executeRequest(context, listener, model, requestCode, false, token);
    }

    public static void checkStatus(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayStatusCheck(path1, path2, body);
        executeRequest(context, listener, model, requestCode, false, token);
    }

    public static void unlinkWallet(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2,
                                    Map<String, Object> body, PaymentRequest paymentRequest) {
        // Rebuilds the shared creator from this PaymentRequest, so later helpers that do not
        // rebuild it also use this request's data.
        initRequestCreator(paymentRequest);
        UnipayRequestModel model = requestCreator.unipayUnlink(path1, path2, body);
        executeRequest(context, listener, model, requestCode, true, token);
    }


    public static void addMoney(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayAddMoney(path1, path2, body);
        executeRequest(context, listener, model, requestCode, false, token);
    }

    public static void initiatePayment(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayInitiatePayment(path1, path2, body);
        executeRequest(context, listener, model, requestCode, false, token);
    }

    public static void initiateLinking(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayInitiateLinking(path1, path2, body);
        executeRequest(context, listener, model, requestCode, true, token);
    }

    public static void checkLinking(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body, PaymentRequest paymentRequest) {
        initRequestCreator(paymentRequest);
        UnipayRequestModel model = requestCreator.unipayCheckLinking(path1, path2, body);
        executeRequest(context, listener, model, requestCode, true, token);
    }

    public static void debitPayment(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayDebitPayment(path1, path2, body);
        executeRequest(context, listener, model, requestCode, false, token);
    }

    public static void validateLinking(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model = requestCreator.unipayValidateLinking(path1, path2, body);
        executeRequest(context, listener, model, requestCode, true, token);
    }

    public static void validatePayment(Context context, OkHttpTaskListener listener, String token, int requestCode, String path1, String path2, Map<String, Object> body) {
        UnipayRequestModel model;
        // Request code 3602 uses the overload that takes strings, with path2 and path1 passed in
        // swapped order. The body's "merchant_order_id" must be a String or absent, otherwise the
        // cast throws ClassCastException.
        if (requestCode == 3602) {
            model = requestCreator.unipayValidatePayment(path2, path1, (String) body.get("merchant_order_id"));
        } else {
            model = requestCreator.unipayValidatePayment(path1, path2, body);
        }
        executeRequest(context, listener, model, requestCode, false, token);
    }

    /**
     * The new creator is used by every Unipay helper until the next call replaces it.
     */
    public static void initRequestCreator(PaymentRequest paymentRequest) {
        requestCreator = new UnipayRequestCreator(paymentRequest);
    }

    public static void postCustomerCheckout(OkHttpTaskListener listener, Context context, String paytmToken, HashMap<String, String> customerCheckoutRequest) {
        // The single map is sent inside a one-element list; retries are turned off, with request
        // code 1100 and V1 headers.
        ArrayList<HashMap<String, String>> customerCheckoutBody = new ArrayList<>();
        customerCheckoutBody.add(customerCheckoutRequest);
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(PaymentUtils.appendUtmParams(PaymentConstants.ENDPOINT_POST_CUSTOMER_CHECKOUT))
                    .setMethod(RequestMethod.POST).setRequestCode(1100)
                    .setHeader(CommonUtils.getHeaders(context, "V1", paytmToken))
                    .setCallback(listener).enableRetryConnection(false).build().executeAsync(customerCheckoutBody);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A GET with paymentId appended straight to the endpoint path and an empty body. Its headers
     * are built from customerId where other calls pass a token, and it uses request code 5000.
     */
    public static void fetchPendingPayment(OkHttpTaskListener listener, Context context, String customerId, String paymentId) {
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(PaymentUtils.appendUtmParams(PaymentConstants.ENDPOINT_GET_PAYMENT_PENDING + paymentId))
                    .setMethod(RequestMethod.GET).setRequestCode(5000)
                    .setHeader(CommonUtils.getHeaders(context, "V4", customerId))
                    .setCallback(listener).build().executeAsync("");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
