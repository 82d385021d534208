/*
 * Starts a net-banking payment as a redirection flow. startUnipayPaymentFlow posts fixed channel,
 * auth-mode, payment-type and theme fields, plus the website for the brand and the bank from the
 * payment option's name, under request id 4102. The reply comes back through onTaskComplete to
 * handleRedirectionResponse, which opens a web view intent built by PaymentUtils for result 5008.
 * flowType is set during initiation and reused when building that intent, so initiation must run
 * first.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class NetBankingS2S extends UnipayBase implements OkHttpTaskListener, PaymentHandler {
    public Fragment fragment;
    public Context context;
    public PaymentRequest paymentRequest;
    /**
     * Null until startUnipayPaymentFlow sets it to "redirection"; handleRedirectionResponse passes
     * it on to the web view intent.
     */
    public String flowType;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void unipayResponseHandling(String response, int id) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // Null models and ids other than 4102 are ignored.
        if (unipayResponseModel != null && id == 4102)
            handleRedirectionResponse(unipayResponseModel);

    }

    @Override
    public void startUnipayPaymentFlow() {
        flowType = "redirection";
        Map<String, Object> map = new HashMap<>();
        map.put("CHANNEL_ID", "WAP");
        map.put("WEBSITE", CommonUtils.getParameterForPayTmWebsite(paymentRequest.getBrand()));
        map.put("AUTH_MODE", "USRPWD");
        map.put("PAYMENT_TYPE_ID", "NB");
        map.put("THEME", "merchant");
        // The bank is taken from the payment option's name, not its code.
        map.put("BANK_CODE", paymentRequest.getPaymentOption().getName());
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 4102, flowType, "initiate_payment", map);
    }

    public final void handleRedirectionResponse(UnipayResponseModel unipayResponseModel) {
        // Success, a non-empty URL and a non-empty merchant order id must all hold; otherwise the
        // model and its meta go back to the client.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getUrl() != null && !unipayResponseModel.getData().getUrl().isEmpty() && unipayResponseModel.getMerchant_order_id() != null && !unipayResponseModel.getMerchant_order_id().isEmpty()) {
            Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, flowType);
            // The web view's outcome returns to the fragment under request code 5008.
            fragment.startActivityForResult(intent, 5008);
        } else
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());

    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String response) {
        //Nothing to do here
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
        // Nothing to do here
    }

    @Override
    public void noAvailableInternetConnection(String referenceForFailedRequest, int paymentFlowId) {
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int requestCode, String lastRetry) {
        unipayResponseHandling(result, requestCode);
    }

}
