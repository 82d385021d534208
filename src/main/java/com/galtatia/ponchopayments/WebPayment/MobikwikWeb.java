/*
 * Pays through a web redirection: startPayment stores the fragment, context and request, registers
 * the payment callback, then posts an initiate-payment call with TXN_AMOUNT under request code
 * 4200. The network reply comes back through onTaskComplete to unipayResponseHandling and then
 * handleUnipayResponse, which either opens a web view for result code 5010 or reports the failure
 * to the client. handleResponse turns the JSON the web view returns into a client result. The
 * fields set in startPayment are read by every later step, so it must run first.
 */
package com.galtatia.ponchopayments.WebPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.MobikwikPaymentResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class MobikwikWeb extends WebGateway {

    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;
    public String flow;

    @Override
    public void startPayment(PaymentCallback matchingServer, Fragment context, Context activity, PaymentRequest paymentRequest) {
        this.fragment = context;
        this.context = activity;
        this.paymentRequest = paymentRequest;

        unipaySetProperties(paymentRequest,null,matchingServer,activity);

        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {

        // flow is kept in a field because handleUnipayResponse hands it to the web view intent
        // after the network round trip.
        flow = "redirection";
        Map<String,Object> request = new HashMap<>();
        request.put("TXN_AMOUNT",paymentRequest.getAmount());

        // 4200 is the request code of the initiate-payment call
        PaymentAPIs.initiatePayment(context,this,paymentRequest.getAuthToken(), 4200,flow,"initiate_payment",request);
    }

    @Override
    public void unipayResponseHandling(String response,int requestCode) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // Replies for any other request code are dropped, as are bodies that do not parse into a
        // model.
        if(unipayResponseModel != null && requestCode == 4200){
            handleUnipayResponse(unipayResponseModel);
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String response) {

    }


    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
    }

    public void handleResponse(Intent data) {
        String webPaymentResponse = data.getStringExtra("web_payment_response");

        // Maps the web view's status code: a null parse gives the generic error, "0" returns the
        // order id as success, "1" or "155" fail with the server's message, and "43" fails with a
        // localized message built from the payment option label.
        MobikwikPaymentResponse paymentResponse = new Gson().fromJson(webPaymentResponse, MobikwikPaymentResponse.class);
        if (paymentResponse == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        } else if (paymentResponse.getStatuscode().equalsIgnoreCase("0")) {
            giveControlBackToClient(paymentResponse.getOrderid());
        } else if (paymentResponse.getStatuscode().equalsIgnoreCase("1") || paymentResponse.getStatuscode().equalsIgnoreCase("155")) {
            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), paymentResponse.getStatusmessage());
        } else if (paymentResponse.getStatuscode().equalsIgnoreCase("43")) {
            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
        } else {
            // Any other status code becomes the client's result code, so a status of "227" is
            // reported as 227 with the server's message.
            giveControlBackToClient(Integer.parseInt(paymentResponse.getStatuscode()), paymentResponse.getStatusmessage());
        }
    }

    public final void handleUnipayResponse(UnipayResponseModel unipayResponseModel) {
        // Opening the web view needs success true, non-null data and a non-empty URL together; a
        // successful model with an empty URL is reported back with its meta instead.
        if(unipayResponseModel.getSuccess()!=null && unipayResponseModel.getSuccess() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getUrl() != null && !unipayResponseModel.getData().getUrl().isEmpty()){
            Intent intent = PaymentUtils.buildWebViewIntent(context,unipayResponseModel,paymentRequest,flow);
            launchForResult(intent, fragment, 5010);
        }else{
            giveControlBackToClient(unipayResponseModel,unipayResponseModel.getMeta());
        }
    }

    @Override
    public void noAvailableInternetConnection(String callName, int responseCode) {
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int responseCode, String callName) {
        unipayResponseHandling(result,responseCode);
    }
}
