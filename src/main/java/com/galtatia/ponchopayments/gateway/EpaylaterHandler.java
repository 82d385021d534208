/*
 * Turns the web payment result for request code 1000 into a success or error notification.
 * handleResponse reads the "web_payment_response" extra, and parseResponse2 trims it to the
 * outermost braces and maps it with Gson. The meta block and the data status then decide between
 * notifySuccess with the merchant transaction id and notifyError.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.payment.epaylater.EpaylaterResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.DebugLog;
import com.galtatia.ponchopayments.utils.StatusEnum;

public class EpaylaterHandler extends BaseHandler {

    public EpaylaterHandler(Fragment fragment,
                            PaymentInterface listener2,
                            PaymentRequest paymentRequest,
                            PaymentCallback listener,
                            LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);
    }

    private void handleResponse(Intent data) {
        String responseString;
        // The context is read from the fragment each time a result is handled, not stored at
        // construction.
        Context context = fragment.getContext();
        responseString = data.getStringExtra("web_payment_response");
        EpaylaterResponse response = parseResponse2(responseString);

        // parseResponse2 returns null when any parsing step throws, and that is reported as a
        // generic error.
        if (response == null)
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(),
                    context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        else {
            // A missing meta block, or one flagged as an error, stops here. The generic code and
            // text are used only when meta is absent; otherwise meta's own code and message are
            // reported.
            if (response.getMeta() == null || response.getMeta().isError()) {
                int statusCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
                String message = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                if (response.getMeta() != null) {
                    statusCode = response.getMeta().getCode();
                    message = response.getMeta().getMessage();
                }
                notifyError(statusCode, message);
                return;
            }

            // A status of SUCCESS (case-insensitive) or a meta code of 422 counts as success. Any
            // other status is a payment failure whose message has each "%20" replaced by a space.
            if (response.getData()
                    .getStatus()
                    .equalsIgnoreCase("SUCCESS") ||
                    response.getMeta().getCode() == 422)
                notifySuccess(response.getData().getMerchantTxnId());
            else
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), response.getData().getMsg().replaceAll("%20", " "));
        }
    }


    // Strips anything around the outermost JSON object before parsing
    private EpaylaterResponse parseResponse2(String responseString) {
        EpaylaterResponse res = null;
        try {
            DebugLog.log("Epaylater response : ", responseString);
            // Example: "x{\"a\":1}y" becomes "{\"a\":1}". A null string, or one with no brace,
            // throws inside the try and leaves the result null.
            responseString = responseString.substring(responseString.indexOf("{"), responseString.lastIndexOf("}") + 1);
            DebugLog.log("Epaylater response : ", responseString);
            res = (new Gson()).fromJson(responseString, EpaylaterResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onResult(int requestCode, Intent data) {
        // Other request codes are ignored.
        switch (requestCode) {
            case 1000:
                this.handleResponse(data);
                break;
        }
    }
}
