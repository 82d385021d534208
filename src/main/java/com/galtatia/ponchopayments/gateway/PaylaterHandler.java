/*
 * Hands every activity result, with this handler, to the resolved PaymentInterface cast to
 * PayLaterHandlerOne. That flow reads the fragment, request, callbacks and context back through
 * the getters, and no request code is filtered here.
 */
package com.galtatia.ponchopayments.gateway;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.flow.PayLaterHandlerOne;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

public class PaylaterHandler extends BaseHandler {



    public PaylaterHandler(Fragment fragment,
                           PaymentInterface listener2,
                           PaymentRequest paymentRequest,
                           PaymentCallback listener,
                           LinkWalletCallback callback) {
        super(fragment, listener2, paymentRequest, listener, callback);

    }


    /**
     * Despite its name, returns the Context that contextRef currently holds, not a code.
     */
    public Context getPaymentCode() {
        return contextRef.get();
    }


    @Override
    public void onResult(int requestCode, Intent data) {
        ((PayLaterHandlerOne) listener2).handleResult(requestCode, data, this);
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
