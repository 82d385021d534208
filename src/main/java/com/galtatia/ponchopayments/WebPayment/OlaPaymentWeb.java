/*
 * Pays through a web redirection: startPayment stores its inputs, registers the payment callback
 * and posts an initiate-payment call with no body under request code 3500. Only replies for that
 * code are handled; they either open a web view for result code 5002 or go back to the client. The
 * override of the model-and-meta variant of giveControlBackToClient turns a failed model or meta
 * into a single code and message. Internet failures skip that mapping and report the internet
 * error code directly.
 */
package com.galtatia.ponchopayments.WebPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class OlaPaymentWeb extends WebGateway {

    public PaymentRequest paymentRequest;
    public Context context;
    public Fragment fragment;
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
    public void giveControlBackToClient(UnipayResponseModel unipayResponseModel, Meta meta) {
        // Both null gives the parsing error, with a message formatted from the payment option
        // label. A model without meta gives the generic code, with the model's message if
        // non-empty and the generic text otherwise. A present meta supplies its own code, and its
        // message unless that is empty.
        int code;
        String message;
        if(unipayResponseModel==null && meta==null) {
            code = StatusEnum.PARSING_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
        }else{
            code = (meta==null)?StatusEnum.GENERIC_ERROR_CODE.getCode():meta.getCode();
            message = (meta==null)?(unipayResponseModel.getMessage()!=null && !unipayResponseModel.getMessage().isEmpty()?unipayResponseModel.getMessage():context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId())):((meta.getMessage()!=null && !meta.getMessage().isEmpty())?meta.getMessage():context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }

        super.giveControlBackToClient(code,message);
    }

    @Override
    public void startUnipayPaymentFlow() {

        flow = "redirection";
        // 3500 is the request code of the initiate-payment call
        PaymentAPIs.initiatePayment(context,this,paymentRequest.getAuthToken(), 3500,flow,"initiate_payment",null);
    }

    @Override
    public void unipayResponseHandling(String response,int requestCode) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if(unipayResponseModel != null && requestCode == 3500){
            handleUnipayResponse(unipayResponseModel);
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String response) {

    }

    public final void handleUnipayResponse(UnipayResponseModel unipayResponseModel) {

        // Only the success flag decides here, with no check on the URL. True opens the web view
        // with whatever data the model holds. False or missing reports back with the model's meta.
        if(unipayResponseModel.getSuccess()!=null){
            if(unipayResponseModel.getSuccess()){
                Intent intent = PaymentUtils.buildWebViewIntent(context,unipayResponseModel,paymentRequest,flow);
                launchForResult(intent, fragment, 5002);
            }else{
                giveControlBackToClient(unipayResponseModel,unipayResponseModel.getMeta());
            }
        }else{
            giveControlBackToClient(unipayResponseModel,unipayResponseModel.getMeta());
        }
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

    @Override
    public void noAvailableInternetConnection(String callName, int responseCode) {
        // Calls the inherited integer-and-message variant, so the meta mapping above is not
        // involved.
        super.giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int responseCode, String callName) {
        unipayResponseHandling(result,responseCode);
    }
}
