/*
 * Common base for the result handlers that HandlerFactory creates. It keeps the fragment and the
 * resolved PaymentInterface and passes the request, both callbacks and the fragment's context to
 * BaseLinkWalletHandler.init, whose notify methods the subclasses use to report outcomes.
 */
package com.galtatia.ponchopayments.gateway;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.handlers2.BaseLinkWalletHandler;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

abstract class BaseHandler extends BaseLinkWalletHandler implements ResultListener {

    PaymentInterface listener2;
    Fragment fragment;


    BaseHandler(Fragment fragment, PaymentInterface listener2,
                PaymentRequest paymentRequest,
                PaymentCallback listener,
                LinkWalletCallback callback) {
        this.fragment = fragment;
        this.listener2 = listener2;
        init(paymentRequest, callback, listener, fragment.getContext());
    }


}
