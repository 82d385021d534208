/*
 * Routes activity results by host fragment type. For a PaymentFragment, every result goes to the
 * resolved PaymentInterface cast to PaypalLinkHandler. For a LinkFragment, only request 5004 is
 * processed: the "PAYPAL_RESPONSE" extra is parsed and either reported as a generic error or
 * handed to the same PaypalLinkHandler. The getters let that handler read back the fragment,
 * request and callbacks.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.handlers.PaypalLinkHandler;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.UnipayPaypalRedirectResponse;

public class PaypalHandler extends BaseHandler{


    /**
     * Taken from the fragment at construction; used for the generic error text and returned by
     * getPaymentCode.
     */
    private Context context;

    PaypalHandler(Fragment fragment, PaymentInterface listener2,
                  PaymentRequest paymentRequest, PaymentCallback listener,
                  LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);
        context = fragment.getContext();
    }

    /**
     * Despite its name, returns the Context captured in the constructor, not a code.
     */
    public Context getPaymentCode() {
        return context;
    }


    private void handlePaypalLinkResult(int requestCode, Intent data){

        String responseString = data.getStringExtra("PAYPAL_RESPONSE");

        try {
            // A response with a non-null error object ends the link flow with a generic-error
            // status. Otherwise the request code and intent go on to PaypalLinkHandler.
            UnipayPaypalRedirectResponse response = (new Gson()).fromJson(responseString, UnipayPaypalRedirectResponse.class);
            if (response.getError() != null)
                this.notifyResponse(new LinkWalletResponse(new Status(StatusEnum.GENERIC_ERROR_CODE.getCode(),
                        context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()))));
            else
                ((PaypalLinkHandler) listener2).handleResult(requestCode, data, this);

        } catch (Exception e) {
            e.printStackTrace();
            // Gson maps a null string to null, so a missing extra throws on getError. That
            // exception, and any other here including a failed cast, falls back to
            // notifyErrorFromResponse with two null arguments.
            this.notifyErrorFromResponse(null, null);
        }

    }


    @Override
    public void onResult(int requestCode, Intent data) {
        // Fragments of any other type get no handling.
        if (fragment instanceof PaymentFragment)
            ((PaypalLinkHandler) listener2).handleResult(requestCode, data, this);
        else if (fragment instanceof LinkFragment) {
            // Other request codes on the link path are ignored.
            switch (requestCode) {
                case 5004:
                    this.handlePaypalLinkResult(requestCode, data);
                    break;
            }
        }

    }
    public Fragment getFragment() {
        return fragment;
    }

    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public PaymentCallback getPaymentListener() {
        return listener;
    }

    public LinkWalletCallback getWalletCallback() {
        return callback;
    }


}
