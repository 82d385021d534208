/*
 * Maps the JSON in the "web_payment_response" extra of a request 1001 result onto
 * MobikwikPaymentResponse and turns its status code into a notification. Status "0" is a success
 * carrying the order id, and "1" or "155" is a payment failure with the returned message. Status
 * "43" is a payment failure with a localized message. Any other status is reported under its own
 * parsed numeric value, and a null mapping gives a generic error.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.payment.MobikwikPaymentResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.StatusEnum;

class MobikwikHandler extends BaseHandler {

    MobikwikHandler(Fragment fragment, PaymentInterface listener2,
                    PaymentRequest paymentRequest, PaymentCallback listener,
                    LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);
    }

    private void handleMobikwikResult(Intent data) {
        String responseString = data.getStringExtra("web_payment_response");
        MobikwikPaymentResponse response = (new Gson()).fromJson(responseString, MobikwikPaymentResponse.class);

        // These defaults are used only by the "43" and null-response branches. The localized text
        // replaces the fallback only while the context reference still holds a context.
        int statusCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
        String message = "Something Went Wrong";
        if (response != null) {
            // Status codes are compared as strings, so "0" matches but "00" falls through to the
            // numeric branch.
            if (response.getStatuscode().equalsIgnoreCase("0"))
                notifySuccess(response.getOrderid());
            else if (response.getStatuscode().equalsIgnoreCase("1") || response.getStatuscode().equalsIgnoreCase("155"))
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), response.getStatusmessage());
            else if (response.getStatuscode().equalsIgnoreCase("43")) {
                statusCode = StatusEnum.PAYMENT_FAILED_CODE.getCode();
                if (contextRef.get() != null)
                    message = contextRef.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
                notifyError(statusCode, message);
            } else
                notifyError(Integer.parseInt(response.getStatuscode()), response.getStatusmessage());
        } else {
            statusCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
            if (contextRef.get() != null)
                message = contextRef.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            notifyError(statusCode, message);
        }
    }

    @Override
    public void onResult(int requestCode, Intent data) {
        // Any other request code is ignored.
        if (requestCode == 1001)
            this.handleMobikwikResult(data);

    }
}
