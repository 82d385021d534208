/*
 * Shared base for SDK-driven gateways: it joins UnipayBase with the payment-handler and
 * HTTP-listener contracts and leaves startPayment to each subclass.
 */
package com.galtatia.ponchopayments.SDKPayment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public abstract class SDKGateway extends UnipayBase implements PaymentHandler, OkHttpTaskListener {


    /**
     * Each subclass stores its inputs here and starts its own flow.
     */
    @Override
    public abstract void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest request);
}
