/*
 * Abstract base for server-to-server gateways: it combines the Unipay base behaviour with
 * PaymentHandler and OkHttpTaskListener, so each subclass starts payments through startPayment and
 * receives HTTP results through the listener callbacks.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

/**
 * This class is responsible for handling any S2S payment gateway.
 */
public abstract class S2SGateway extends UnipayBase implements PaymentHandler, OkHttpTaskListener {
    @Override
    public abstract void startPayment(final PaymentCallback paymentCallback, final Fragment fragment, Context context, PaymentRequest paymentRequest);
}
