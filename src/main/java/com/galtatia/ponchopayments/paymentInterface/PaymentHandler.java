package com.galtatia.ponchopayments.paymentInterface;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.models.PaymentRequest;

/**
 * A gateway that can take a payment (see Instance.createPaymentHandler). The outcome goes to the
 * given callback.
 */
public interface PaymentHandler {

    void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest);
}
