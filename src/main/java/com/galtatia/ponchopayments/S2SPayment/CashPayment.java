/*
 * Places a cash order with one checkout request and reports the outcome to the payment callback.
 * startPayment stores the request and context, registers the callback with the gateway base and
 * then calls submitPaymentRequest. That method turns the request into form fields and posts them
 * with this object as the listener. The reply arrives in onTaskComplete under request id 1100 and
 * ends in a giveControlBackToClient call, with either the order's transaction id or an error code
 * and message. A connectivity failure takes the same exit through noAvailableInternetConnection.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class CashPayment extends S2SGateway {

    public PaymentRequest paymentRequest;
    public Context context;

    @Override
    public void startUnipayPaymentFlow() {

    }

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
        this.context = context;
        // The link-wallet callback slot is null because this path reports only through the payment
        // callback. The fields must be assigned before this point because submitPaymentRequest
        // reads them.
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        submitPaymentRequest();
    }

    /**
     * Every value goes out as a string. getAddressId and getCreditsApplied must be non-null, or
     * toString throws before any request is made. The credits value is sent under both key
     * spellings.
     */
    public final void submitPaymentRequest() {
        HashMap<String, String> customerCheckoutData = new HashMap<>();
        customerCheckoutData.put("address_id", paymentRequest.getAddressId().toString());
        customerCheckoutData.put("outlet_service_type", paymentRequest.getOutletServiceCode());
        customerCheckoutData.put("currency_redeem", paymentRequest.getCreditsApplied().toString());
        customerCheckoutData.put("currencyRedeem", paymentRequest.getCreditsApplied().toString());
        customerCheckoutData.put("order_time", paymentRequest.getOrderTime());
        customerCheckoutData.put("payment_option_id", "" + paymentRequest.getPaymentOption().getId());
        customerCheckoutData.put("channel", "App");

        PaymentAPIs.postCustomerCheckout(this, context, paymentRequest.getAuthToken(), customerCheckoutData);
    }

    @Override
    public void unipayResponseHandling(String response, int requestId) {

    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestId, String orderId) {
        // Only the checkout reply is handled here, and any other request id is ignored. A
        // malformed body makes parseString throw. A missing order or transaction_id makes the Gson
        // getters fail. Both cases land in the catch block as a generic error.
        if (requestId == 1100) {
            try {
                if (JsonParser.parseString(response).isJsonObject()) {
                    JsonObject object = JsonParser.parseString(response).getAsJsonObject();
                    Meta meta = new Gson().fromJson(object.get("meta"), Meta.class);
                    if (meta != null && !meta.isError()) {
                        JsonObject order = object.get("order").getAsJsonObject();
                        String transactionId = order.get("transaction_id").getAsString();
                        giveControlBackToClient(transactionId);
                    } else {
                        // Integer division groups the status code. Code 404 gives 4, so a non-2xx
                        // failure reports NON_200_RESPONSE with the server message or the generic
                        // text. Code 200 with isError set gives 2 and falls to the else branch,
                        // which forwards the server's own code and message. A null meta also falls
                        // through and gets the generic code and text.
                        if (meta != null && meta.getCode() / 100 != 2) {
                            String message = meta.getMessage() != null ? meta.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                            int errorCode = StatusEnum.NON_200_RESPONSE.getCode();
                            giveControlBackToClient(errorCode, message);
                        } else {
                            String message = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
                            int errorCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                            giveControlBackToClient(errorCode, message);
                        }
                    }
                } else {
                    int errorCode = StatusEnum.PAYMENT_FAILED_CODE.getCode();
                    // A body that parses but is not a JSON object, such as an array, counts as a
                    // failed payment. The failure string is formatted with the method label Cash.
                    String messageToDisplay = context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), "Cash");
                    giveControlBackToClient(errorCode, messageToDisplay);
                }
            } catch (Exception e) {
                e.printStackTrace();
                int errorCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                String messageToDisplay = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                giveControlBackToClient(errorCode, messageToDisplay);
            }
        }
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

    @Override
    public void noAvailableInternetConnection(String error, int requestId) {
        int errorCode = StatusEnum.INTERNET_ERROR_CODE.getCode();
        String messageToDisplay = context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId());
        giveControlBackToClient(errorCode, messageToDisplay);
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String successParameter) {

    }
}
