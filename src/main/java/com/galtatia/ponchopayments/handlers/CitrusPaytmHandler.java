/*
 * Runs one payment through one of three routes that beginPayment chooses: a Citrus SDK netbanking
 * payment, a bill fetch handled by the shared base flow, or a unipay netbanking request. On the
 * unipay route, initiateNetbankPayment sends a request with type 4102. The reply comes back
 * through onTaskComplete to handleUnipayResult and launchPaytmIntent, which opens a web view for
 * result with request code 5008. The page's result is later passed to handleWebPaymentResult,
 * which turns the raw text into a PayTmResponse and reports success or an error code. The fields
 * set in beginPayment are read by every later step, so beginPayment must run first.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.payment.NetbankingOption;
import com.google.gson.Gson;
import com.galtatia.models.paytm.PayTmBill;
import com.galtatia.models.paytm.PayTmResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

public class CitrusPaytmHandler extends PaytmCitrusFlowBase {

    private PaymentRequest paymentRequest;
    private PaymentCallback listener;
    private Fragment fragment;
    private CitrusClient citrusClient;
    private Context context;
    /**
     * Set to "redirection" by initiateNetbankPayment and read later by launchPaytmIntent when it
     * builds the web view intent.
     */
    private String paymentMode;

    private void launchPaytmIntent(UnipayResponseModel responseModel) {

        // If any piece is missing, the error carried in the response is reported instead of
        // opening the web view. That covers success not being true, no data, an empty url or an
        // empty merchant order id.
        if (responseModel.getSuccess() == null || !responseModel.getSuccess() || responseModel.getData() == null ||
                responseModel.getData().getUrl() == null || responseModel.getData().getUrl().isEmpty() || responseModel.getMerchant_order_id() == null ||
                responseModel.getMerchant_order_id().isEmpty()) {
            notifyErrorFromResponse(responseModel, responseModel.getMeta());
            return;
        }
        Intent intent = PaymentUtils.buildWebViewIntent(context, responseModel, paymentRequest, paymentMode);
        // The fragment receives this web view's result under request code 5008.
        fragment.startActivityForResult(intent, 5008);
    }

    private String normalizePaytmResponse(String response) {
        // Keeps only the JSON part of the web response; falls back to a response built from the status text.
        String intendedResponse = response;
        int jsonStart = intendedResponse.indexOf("{");
        int jsonEnd = intendedResponse.lastIndexOf("}");
        // Example: for "<div>{"STATUS":"TXN_FAILURE"}</div>" the substring runs from the first "{"
        // to the last "}", leaving just the object. With no braces, or a "}" before the first "{",
        // paytmJson is empty.
        String paytmJson = (jsonStart >= 0 && jsonEnd > jsonStart) ? intendedResponse.substring(jsonStart, jsonEnd + 1) : "";
        // Gson returns null for an empty string, so input without braces drops to the status-text
        // fallback below.
        PayTmResponse paytm = new Gson().fromJson(paytmJson, PayTmResponse.class);
        if (paytm != null) {
            return paytmJson;
        }
        // payTmBill is not set on the unipay path; the fallback then leaves amount and order id empty.
        PayTmBill bill = payTmBill != null ? payTmBill : new PayTmBill();
        // Success is tested before failure, so text containing both markers is reported as
        // success. Text with neither marker is returned unchanged.
        if (intendedResponse.contains("TXN_SUCCESS") || intendedResponse.contains("3D_AUTH_SUCCESS")) {
            paytm = new PayTmResponse();
            paytm.setTXNAMOUNT(bill.getTXN_AMOUNT());
            // 3D_AUTH_SUCCESS is also written out as TXN_SUCCESS in the rebuilt response.
            paytm.setSTATUS("TXN_SUCCESS");
            paytm.setORDERID(bill.getORDER_ID());
            paytm.setRESPMSG("Transaction Successful");
            intendedResponse = new Gson().toJson(paytm);
        } else if (intendedResponse.contains("TXN_FAILURE")) {
            paytm = new PayTmResponse();
            paytm.setTXNAMOUNT(bill.getTXN_AMOUNT());
            paytm.setSTATUS("TXN_FAILURE");
            paytm.setORDERID(bill.getORDER_ID());
            paytm.setRESPMSG("Transaction Failed");
            intendedResponse = new Gson().toJson(paytm);
        }

        return intendedResponse;

    }

    /**
     * Sends the netbanking request through the unipay API with type 4102, and handleUnipayResult
     * ignores replies of any other type. paymentMode is set before the call because
     * launchPaytmIntent reads it once the reply arrives.
     */
    public void initiateNetbankPayment() {
        this.paymentMode = "redirection";
        Map<String, Object> params = new HashMap<>();
        params.put("CHANNEL_ID", "WAP");
        params.put("WEBSITE", CommonUtils.getParameterForPayTmWebsite(paymentRequest.getBrand()));
        params.put("AUTH_MODE", "USRPWD");
        params.put("PAYMENT_TYPE_ID", "NB");
        params.put("THEME", "merchant");
        // The bank is identified by the payment option's name, not its label.
        params.put("BANK_CODE", paymentRequest.getPaymentOption().getName());
        PaymentApi.initiateUnipayPayment(context, this, paymentRequest.getAuthToken(), 4102, paymentMode, "initiate_payment", params);
    }

    public void handleWebPaymentResult(Intent data) {
        String webPaymentResp = data.getStringExtra("web_payment_response");
        webPaymentResp = normalizePaytmResponse(webPaymentResp);
        PayTmResponse payTmResponse = new Gson().fromJson(webPaymentResp, PayTmResponse.class);
        // Statuses compare case-insensitively, and both TXN_SUCCESS and 3D_AUTH_SUCCESS count as
        // success.
        if (payTmResponse.getSTATUS().equalsIgnoreCase("TXN_SUCCESS") || payTmResponse.getSTATUS().equalsIgnoreCase("3D_AUTH_SUCCESS")) {
            //Success
            notifySuccess(payTmResponse.getORDERID());
        } else if (payTmResponse.getSTATUS().equalsIgnoreCase("TXN_FAILURE")) {
            // Encoded spaces in the message are restored; for example, "Bank%20declined" becomes
            // "Bank declined".
            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), payTmResponse.getRESPMSG().replaceAll("%20", " "));
        } else {
            // Any other status reports the generic error code with its localized message.
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }


    @Override
    public void beginPayment(PaymentCallback listener, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.listener = listener;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        super.init(paymentRequest, null, listener, context);
        citrusClient = CitrusClient.getInstance(context);
        // Unipay requests always take the netbanking route. Otherwise the method code
        // "netbank_citrus", matched in any case, selects the SDK, and every other code fetches a
        // bill.
        if (!paymentRequest.isUnipayFlow()) {
            if (paymentRequest.getPaymentMethodCode().equalsIgnoreCase("netbank_citrus")) {
                NetbankingOption netbankingOption = new NetbankingOption(paymentRequest.getPaymentOption().getLabel(), paymentRequest.getPaymentOption().getLabel());
                // Spaces in the method name become %20 because the name is appended to a URL
                // query; for example, "Net Banking" is sent as "Net%20Banking".
                startCitrusPayment(citrusClient, listener, paymentRequest.getPaymentMethodName().replaceAll(" ", "%20"), netbankingOption, paymentRequest.getPaymentOption().getLabel(), paymentRequest);
            } else {
                // Passing this makes the bill reply arrive in onTaskComplete below.
                requestPaymentDetails(this, paymentRequest, context);
            }
        } else {
            initiateNetbankPayment();
        }

    }


    public void handleUnipayResult(String result, int flag) {
        UnipayResponseModel responseModel = parseResponse(result);
        // Replies that fail to parse, or that have any type other than 4102, are dropped here
        // without further handling.
        if (responseModel == null || flag != 4102) {
            return;
        }
        launchPaytmIntent(responseModel);
    }

    @Override
    public void noAvailableInternetConnection(String api, int type) {
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int type, String tag) {
        // Type 2202 is treated as a bill reply and sent to the base logic with 3003 as the web
        // view request code. Every other type goes to handleUnipayResult.
        if (type == 2202) {
            handlePaytmBill(result, paymentRequest, listener, fragment, context, 3003);
        } else {
            handleUnipayResult(result, type);
        }
    }
}
