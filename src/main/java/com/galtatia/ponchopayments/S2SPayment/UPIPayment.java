/*
 * Abstract base for UPI payments with the same shape as S2SGateway: a Unipay base that is also a
 * PaymentHandler and OkHttpTaskListener, leaving startPayment to each concrete UPI gateway.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public abstract class UPIPayment extends UnipayBase implements PaymentHandler, OkHttpTaskListener {
    @Override
    public abstract void startPayment(final PaymentCallback paymentCallback, final Fragment fragment, Context context, PaymentRequest paymentRequest);
}
