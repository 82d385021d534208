/*
 * Handles the result for request code 1008. It takes the transaction reference out of the returned
 * "response" extra and opens a PaymentValidationDialog with it. The dialog also receives the
 * resolved PaymentInterface cast to UpiIntentFlow, the raw response and the payment request, so
 * listener2 must be a UpiIntentFlow for this option.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.R;
import com.galtatia.ponchopayments.dialogs.PaymentValidationDialog;
import com.galtatia.ponchopayments.handlers.UpiIntentFlow;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.ParamExtractor;

import java.lang.ref.WeakReference;

class GenericUpiHandler extends BaseHandler {

    private Context context;

    public GenericUpiHandler(Fragment fragment,
                             PaymentInterface listener2,
                             PaymentRequest paymentRequest,
                             PaymentCallback listener,
                             LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);
        context = fragment.getContext();
    }

    private void startPayment(Intent data) {
        // A null intent is reported as status 900 with the option's label in the message, and no
        // dialog is opened.
        if (data == null) {
            notifyError(900, context.getString(R.string.text_payment_option_selection_error, paymentRequest.getPaymentOption().getLabel()));
            return;
        }
        String response = data.getStringExtra("response");
        String txnRef = this.extractTxnRef(response);

        // The dialog is constructed and not kept in a field; the values 180 and Gateway.AXIS are
        // passed as given.
        new PaymentValidationDialog(
                new WeakReference<>(context),
                txnRef,
                (UpiIntentFlow) listener2,
                180,
                PaymentValidationDialog.Gateway.AXIS,
                response,
                paymentRequest);

    }


    private String extractTxnRef(String response) {
        // The raw response is searched with "txnRef=" as the start marker and "&" as the end
        // marker.
        String finalTxnId = ParamExtractor.extract(response, "txnRef=", "&");
        return finalTxnId;
    }


    @Override
    public void onResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 1008:
                startPayment(data);
                break;

        }
    }
}
