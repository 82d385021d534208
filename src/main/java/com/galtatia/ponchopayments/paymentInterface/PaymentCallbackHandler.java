package com.galtatia.ponchopayments.paymentInterface;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.models.PaymentRequest;

/**
 * A gateway that links, checks and unlinks a wallet or saved instrument (see
 * Instance.createPaymentCallbackHandler). The outcome goes to the LinkWalletCallback.
 */
public interface PaymentCallbackHandler {

    void dispatchWalletRequest(Context context, LinkWalletCallback linkWalletCallback, String walletRequest, Fragment fragment, PaymentRequest paymentRequest);
}
