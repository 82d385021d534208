/*
 * Gives wallet handlers one shared call that creates a wallet order from a payment request, with
 * the caller choosing both the listener and the request code for the reply.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.handlers2.BaseLinkWalletHandler;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

public abstract class WalletRequestBase extends BaseLinkWalletHandler
        implements OkHttpTaskListener, PaymentInterface {

    /**
     * Copies the request's fields into the order call; the payment option id is sent as a string,
     * and the reply goes to the given listener rather than to this object.
     */
    public void sendWalletRequest(PaymentRequest request, String requestCode, OkHttpTaskListener okHttpTaskListener, Context
            mContext) {
        PaymentApi.createWalletOrder(okHttpTaskListener,
                request.getAuthToken(),
                request.getAddress(),
                request.isCurrencyReedemed(),
                request.getPaymentOption().getId() + "",
                request.getOrderTime(),
                request.getCashOrderId(),
                request.getOutletServiceType(),
                requestCode,
                mContext);
    }
}
