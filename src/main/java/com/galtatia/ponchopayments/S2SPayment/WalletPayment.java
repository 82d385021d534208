/*
 * Abstract base for wallet gateways built on WebGateway: subclasses implement startPayment for
 * checkout and dispatchWalletRequest for link, unlink and balance requests, and share statusCode,
 * statusMessage and reportInternetError, which sends a network failure to the callback that fits
 * the hosting fragment.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.WebPayment.WebGateway;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;

/**
 * This class is responsible for handling any WALLET payment gateway.
 */
public abstract class WalletPayment extends WebGateway implements PaymentCallbackHandler {

    /**
     * Set by subclasses before they build a Status; PhonePeWalletS2S writes both in
     * handleFetchBalanceResponse and reads them for its LinkWalletResponse.
     */
    public int statusCode;
    public String statusMessage;

    @Override
    public abstract void startPayment(final PaymentCallback paymentCallback, final Fragment fragment, Context context, PaymentRequest paymentRequest);
    @Override
    public abstract void dispatchWalletRequest(final Context context, final LinkWalletCallback linkWalletCallback, final String walletRequest, final Fragment fragment, PaymentRequest paymentRequest);

    public void reportInternetError(LinkWalletCallback linkCallback, PaymentCallback gatewayCallback, Fragment fragment, Context context) {
        // A link screen gets a LinkWalletResponse through giveControlBackToClient, and a payment
        // screen gets onError directly on gatewayCallback; any other fragment type is sent no
        // report.
        if (fragment instanceof LinkFragment) {
            Status status = new Status(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
            giveControlBackToClient(new LinkWalletResponse(status));
        } else if(fragment instanceof PaymentFragment) {
            gatewayCallback.onError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
        }
    }
}
