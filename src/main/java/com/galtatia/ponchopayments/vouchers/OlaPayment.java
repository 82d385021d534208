/*
 * Runs a wallet payment by one of two paths, chosen in startPayment from the request's unipay
 * flag. On the direct path, method 2800 leads onTaskComplete to keep the raw response data as
 * billToken and the parsed signed bill. buildWebIntent then opens a hosted page under the
 * production endpoint, carrying the Base64 token and the customer's phone number, with request
 * code 1002. The redirection path sets flow to 'redirection' and sends a unipay request with
 * method 3500 and no body. A successful reply opens the web view from PaymentUtils with request
 * code 5002. Failures found here are reported through super.onPaymentFailure.
 */
package com.galtatia.ponchopayments.vouchers;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.OlaSignedBill;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentMetaException;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.WebViewKeys;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class OlaPayment extends BaseWalletFragment {


    /**
     * Parsed signed bill; it supplies the return URL for the web view.
     */
    private OlaSignedBill bill;
    private Fragment fragment;
    private PaymentCallback paymentListener;
    private PaymentRequest paymentRequest;
    private Context context;
    /**
     * Raw data from the initiate reply, taken by extractResponseData before the bill is parsed.
     */
    private String billToken;
    private String flow;

    @Override
    public void startPayment(PaymentCallback paymentListener, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.paymentListener = paymentListener;
        this.context = context;
        this.paymentRequest = paymentRequest;
        initialize(paymentRequest, null, paymentListener, context);
        if (!paymentRequest.isUnipayFlow()) {
            startDispatch();
        } else {
            startRedirectionPayment();
        }
    }

    /**
     * Success must be Boolean TRUE. A null or false value goes to handleUnipayFailure with the
     * reply's meta.
     */
    private void handleUnipayResponse(UnipayResponseModel unipayResponse) {
        if (unipayResponse.getSuccess() != null && unipayResponse.getSuccess()) {
            startWebActivity(PaymentUtils.buildWebViewIntent(context, unipayResponse, paymentRequest, flow), fragment, 5002);
        } else {
            handleUnipayFailure(unipayResponse, unipayResponse.getMeta());
        }
    }


    /**
     * Only method 3500 is handled. A null parse result gets no further call here.
     */
    public void handleGatewayResult(String taskRresult, int method) {
        UnipayResponseModel unipayResponseModel = parseUnipayResponse(taskRresult);
        switch (method) {
            case 3500:
                if (unipayResponseModel != null) {
                    handleUnipayResponse(unipayResponseModel);
                }
                break;
        }
    }

    /**
     * Passes a null body. flow is set first because it is sent now and reused when the unipay web
     * intent is built.
     */
    public void startRedirectionPayment() {
        this.flow = "redirection";
        PaymentApi.initiateUnipayPayment(context, this, paymentRequest.getAuthToken(), 3500, flow, "initiate_payment", null);
    }


    public void startDispatch() {
        PaymentApi.initiateOlaPayment(this, paymentRequest.getAuthToken(), paymentRequest.getAddress(), paymentRequest.isCurrencyReedemed(), paymentRequest.getCouponCode(), paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), paymentRequest.getOutletServiceType(), String.valueOf(paymentRequest.getPaymentOption().getId()), context);
    }

    /**
     * With neither a reply nor meta, reports a parsing error naming the option label. With meta,
     * uses its code, and its message unless that is null or empty. Without meta, uses the generic
     * code and the reply's message unless that is null or empty. Empty text falls back to the
     * generic text, so meta code 500 with message '' reports 500 with the generic text.
     */
    @Override
    public void handleUnipayFailure(UnipayResponseModel unipayResponseModel, Meta meta) {
        int code;
        String message;
        if (unipayResponseModel == null && meta == null) {
            code = StatusEnum.PARSING_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
        } else {
            code = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            if (meta == null) {
                message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            } else {
                message = meta.getMessage() != null && !meta.getMessage().isEmpty() ? meta.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            }
        }
        super.onPaymentFailure(code, message);
    }

    /**
     * The bill query parameter is billToken's bytes, Base64-encoded with Base64.DEFAULT, which
     * wraps long output. The phone number is encoded with the one-argument URLEncoder.encode. POST
     * data and the success and failure URLs are empty, and the return URL comes from the parsed
     * bill.
     */
    public Intent buildWebIntent() {
        String baseAssetPath = PaymentConstants.ENDPOINT_OLA_PRODUCTION + "olamoney/webview/index.html";
        StringBuffer url = new StringBuffer(baseAssetPath)
                .append("?bill=" + Base64.encodeToString(billToken.getBytes(), Base64.DEFAULT))
                .append("&phone=" + URLEncoder.encode(paymentRequest.getCustomer().getPhone_no()));
        Map<String, String> map = new HashMap<>();
        map.put(WebViewKeys.REDIRECT_URL, url.toString());
        map.put(WebViewKeys.FAILURE_URL, "");
        map.put(WebViewKeys.SUCCESS_URL, "");
        map.put(WebViewKeys.POST_DATA, "");
        map.put(WebViewKeys.RETURN_URL, bill.getReturnUrl());
        map.put(WebViewKeys.DIV_ID, "ola_response");
        Intent i = new Intent(context, GeneralizedWebViewActivity.class);
        i.putExtra("web_values", new Gson().toJson(map));
        return i;
    }


    /**
     * The message passed in is replaced with the localized internet error text.
     */
    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        int code = StatusEnum.INTERNET_ERROR_CODE.getCode();
        message = context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId());
        super.onPaymentFailure(code, message);
    }

    /**
     * Any method other than 2800 goes to handleGatewayResult. For 2800, both billToken and bill
     * are set before buildWebIntent reads them. A JSONException becomes a parsing error naming the
     * option label. A PaymentMetaException gives its meta code and message, or the generic error
     * when it has no meta.
     */
    @Override
    public void onTaskComplete(OkHttpTask obj, String taskResult, int method, String serverTime) {
        if (method != 2800) {
            handleGatewayResult(taskResult, method);
        } else {
            try {
                billToken = extractResponseData(taskResult);
                bill = parseResponse(OlaSignedBill.class, taskResult);
                Intent i = buildWebIntent();
                startWebActivity(i, fragment, 1002);
            } catch (JSONException e) {
                int errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                String errorMessage = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
                super.onPaymentFailure(errorCode, errorMessage);
            } catch (PaymentMetaException metaException) {
                int code = metaException.getMeta() == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : metaException.getMeta().getCode();
                String message = metaException.getMeta() == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : metaException.getMeta().getMessage();
                super.onPaymentFailure(code, message);
            }
        }
    }
}
