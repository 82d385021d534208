/*
 * Runs a wallet payment by one of two paths, chosen in startPayment by the request's unipay flag.
 * On the direct path, onTaskComplete handles method 2700: it parses the reply into the response
 * field, builds form POST data and starts GeneralizedWebViewActivity with request code 1001.
 * handleWebResponse then turns the page's status code into success or failure. The redirection
 * path sets flow to 'redirection' and sends a unipay request with method 4200 carrying the payable
 * amount. handleGatewayResult routes that reply, which either opens a web view built by
 * PaymentUtils with request code 5010 or reports the failure.
 */
package com.galtatia.ponchopayments.vouchers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.payment.MobikwikPaymentResponse;
import com.galtatia.models.payment.MobikwikResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentMetaException;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.WebViewKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class MobikwikPayment extends BaseWalletFragment {


    private Fragment fragment;
    private PaymentCallback paymentListener;
    private PaymentRequest paymentRequest;
    private Context context;
    /**
     * Initiate reply from the direct path. It is set in onTaskComplete and read by buildWebIntent.
     */
    private MobikwikResponse response;
    /**
     * Holds 'redirection' once startRedirectionPayment runs, and is null before that. It is passed
     * to PaymentUtils when the unipay web intent is built.
     */
    private String flow;

    /**
     * Gson returns null for null or empty input, which leads to the generic error. Status '0'
     * reports success with the order id. '1' and '155' fail with the reply's own message, and
     * these first two branches report and return. The remaining branches fall through to the
     * single report at the end.
     */
    public void handleWebResponse(Intent returnBundle) {
        String responseString = returnBundle.getStringExtra("web_payment_response");
        MobikwikPaymentResponse mobikwikPaymentResponse = new Gson().fromJson(responseString, MobikwikPaymentResponse.class);

        int code = 0;
        String message = null;
        if (mobikwikPaymentResponse != null) {
            if (mobikwikPaymentResponse.getStatuscode().equalsIgnoreCase("0")) {
                onPaymentSuccess(mobikwikPaymentResponse.getOrderid());
                return;
            } else if (mobikwikPaymentResponse.getStatuscode().equalsIgnoreCase("1") || mobikwikPaymentResponse.getStatuscode().equalsIgnoreCase("155")) {
                code = StatusEnum.PAYMENT_FAILED_CODE.getCode();
                message = mobikwikPaymentResponse.getStatusmessage();
                onPaymentFailure(code, message);
                return;
            } else if(mobikwikPaymentResponse.getStatuscode().equalsIgnoreCase("43")){
                code = StatusEnum.PAYMENT_FAILED_CODE.getCode();
                message = context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
            } else {
                // Any other status is parsed as an integer and used directly as the code, so '7'
                // gives code 7.
                code = Integer.parseInt(mobikwikPaymentResponse.getStatuscode());
                message = mobikwikPaymentResponse.getStatusmessage();
            }
        } else {
            code = StatusEnum.GENERIC_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        }
        onPaymentFailure(code, message);
    }


    /**
     * Joins the reply fields as they are, with a fixed merchant name, into form data posted to the
     * fixed wallet endpoint. The reply's redirect URL serves as the success, failure and return
     * URL alike.
     */
    public Intent buildWebIntent() {
        Map<String, String> map = new HashMap<>();
        String data = "amount=" + response.getAmount() +
                "&cell=" + response.getCell() +
                "&email=" + response.getEmail() +
                "&orderid=" + response.getOrderid() +
                "&mid=" + response.getMid() +
                "&redirecturl=" + response.getRedirecturl() +
                "&merchantname=SampleShop" +
                "&checksum=" + response.getChecksum();

        map.put(WebViewKeys.REDIRECT_URL, "https://walletapi.mobikwik.com/wallet");
        map.put(WebViewKeys.FAILURE_URL, response.getRedirecturl());
        map.put(WebViewKeys.SUCCESS_URL, response.getRedirecturl());
        map.put(WebViewKeys.POST_DATA, data);
        map.put(WebViewKeys.RETURN_URL, response.getRedirecturl());
        map.put(WebViewKeys.DIV_ID, "mobikwik_response");
        Intent i = new Intent(context, GeneralizedWebViewActivity.class);
        i.putExtra("web_values", new Gson().toJson(map));
        return i;
    }

    /**
     * Stores the fields before either path starts, because both paths read paymentRequest and
     * context.
     */
    @Override
    public void startPayment(PaymentCallback paymentListener, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.paymentListener = paymentListener;
        this.context = context;
        this.paymentRequest = paymentRequest;
        initialize(paymentRequest, null, paymentListener, context);
        if (!paymentRequest.isUnipayFlow()) {
            startMobikwikPayment();
        } else {
            startRedirectionPayment();
        }
    }

    /**
     * Opens the web view only when success is TRUE and data carries a non-empty URL. The checks
     * run left to right, so a null data or URL never reaches isEmpty. Any other reply, including a
     * success with an empty URL, goes to handleUnipayFailure with its meta.
     */
    private void handleUnipayResponse(UnipayResponseModel unipayResponse) {
        if (unipayResponse.getSuccess() != null && unipayResponse.getSuccess() && unipayResponse.getData() != null && unipayResponse.getData().getUrl() != null && !unipayResponse.getData().getUrl().isEmpty()) {
            startWebActivity(PaymentUtils.buildWebViewIntent(context, unipayResponse, paymentRequest, flow), fragment, 5010);
        } else {
            handleUnipayFailure(unipayResponse, unipayResponse.getMeta());
        }
    }

    /**
     * Parses the reply before checking the method. Only 4200 is acted on, and a null parse result
     * gets no further call here.
     */
    public void handleGatewayResult(String taskRresult, int method) {
        UnipayResponseModel unipayResponseModel = parseUnipayResponse(taskRresult);
        switch (method) {
            case 4200:
                if (unipayResponseModel != null) {
                    handleUnipayResponse(unipayResponseModel);
                }
                break;
        }
    }

    /**
     * Direct path; onTaskComplete handles the reply under method 2700.
     */
    public void startMobikwikPayment() {
        PaymentApi.initiateMobikwikPayment(this, paymentRequest.getAddress(), paymentRequest.isCurrencyReedemed(), paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), paymentRequest.getOutletServiceType(), String.valueOf(paymentRequest.getPaymentOption().getId()), paymentRequest.getAuthToken(), context);
    }

    /**
     * The request body holds only TXN_AMOUNT. flow is set before the call because it is sent now
     * and read later by handleUnipayResponse.
     */
    public void startRedirectionPayment() {
        this.flow = "redirection";
        Map<String, Object> bodyData = new HashMap<>();
        bodyData.put("TXN_AMOUNT", paymentRequest.getPayableAmount());
        PaymentApi.initiateUnipayPayment(context, this, paymentRequest.getAuthToken(), 4200, flow, "initiate_payment", bodyData);
    }


    /**
     * The message passed in is replaced with the localized internet error text.
     */
    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        int code = StatusEnum.INTERNET_ERROR_CODE.getCode();
        message = context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId());
        onPaymentFailure(code, message);
    }

    /**
     * Every method except 2700 goes to handleGatewayResult, so the 4200 reply takes that route.
     * For 2700, a JSONException becomes a parsing error naming the option label. A
     * PaymentMetaException gives its meta code and message, or the generic error when it has no
     * meta.
     */
    @Override
    public void onTaskComplete(OkHttpTask obj, String taskResult, int method, String serverTime) {
        if (method != 2700) {
            handleGatewayResult(taskResult, method);
        } else {
            try {
                response = parseResponse(MobikwikResponse.class, taskResult);
                Intent intent = buildWebIntent();
                startWebActivity(intent, fragment, 1001);
            } catch (JSONException e) {
                int code = StatusEnum.PARSING_ERROR_CODE.getCode();
                String message = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
                onPaymentFailure(code, message);
            } catch (PaymentMetaException metaException) {
                int code = metaException.getMeta() == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : metaException.getMeta().getCode();
                String message = metaException.getMeta() == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : metaException.getMeta().getMessage();
                onPaymentFailure(code, message);
            }
        }
    }
}
