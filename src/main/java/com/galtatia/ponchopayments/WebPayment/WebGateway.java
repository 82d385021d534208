/*
 * Base for the redirection gateways: it joins the shared request logic in UnipayBase with the
 * payment and network-listener interfaces, requires subclasses to implement startPayment, and
 * provides one helper that opens an activity for a result.
 */
package com.galtatia.ponchopayments.WebPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public abstract class WebGateway extends UnipayBase implements PaymentHandler, OkHttpTaskListener {

    /**
     * The activity is started from the given fragment, so the result is delivered to that fragment
     * with the same code.
     */
    public void launchForResult(Intent intent, Fragment callerFragment, int code) {
        callerFragment.startActivityForResult(intent, code);
    }

    @Override
    public abstract void startPayment(PaymentCallback matchingServer, Fragment context, Context activity, PaymentRequest paymentRequest);

}
