/*
 * Routes an onActivityResult callback from a payment fragment to a result handler chosen by
 * payment option. The constructors resolve a PaymentInterface for the option through
 * PaymentMethodResolver and unwrap the fragment reference once. onActivityResult then branches on
 * the result code. RESULT_OK builds a new handler through HandlerFactory on each call and passes
 * it the request code and data. RESULT_FIRST_USER goes to forwardResult, and RESULT_CANCELED does
 * nothing. Which public constructor is used decides which of the two callbacks is set; the other
 * stays null and is handed to handlers as null.
 */
package com.galtatia.ponchopayments.gateway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.PaymentMethodResolver;
import com.galtatia.ponchopayments.handlers.GooglePayIntentFlow;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

import java.lang.ref.WeakReference;

/**
 * Acts as a dispatcher for
 * {@link android.app.Activity#onActivityResult(int, int, Intent)} result
 * based on the payment option.
 */
public class ActivityResultDispatcher {

    private Fragment fragment;
    private PaymentRequest request;
    private LinkWalletCallback callback;
    private PaymentCallback listener;
    private PaymentInterface handler;
    private String paymentOption;
    private Context context;

    /**
     * Dereferences the weak reference immediately and keeps a strong reference, so the fragment
     * must still be alive when the dispatcher is built. A cleared reference makes the getContext
     * call throw a NullPointerException.
     */
    private ActivityResultDispatcher(String option, WeakReference<Fragment> fragment, PaymentRequest paymentRequest) {
        this.paymentOption = option;
        this.handler = PaymentMethodResolver.resolveHandler(option);
        this.fragment = fragment.get();
        this.request = paymentRequest;
        context=this.fragment.getContext();
    }

    public ActivityResultDispatcher(String option,
                                    WeakReference<Fragment> fragment,
                                    PaymentRequest paymentRequest,
                                    LinkWalletCallback linkWalletCallback) {
        // Chains to the private constructor first, so the option, handler, fragment and request
        // are set before the link callback; the payment callback stays null.
        this(option, fragment, paymentRequest);
        this.callback = linkWalletCallback;
    }


    public ActivityResultDispatcher(String option,
                                    WeakReference<Fragment> fragment,
                                    PaymentRequest paymentRequest,
                                    PaymentCallback paymentCallback) {
        // Same chaining as the link constructor, but only the payment callback is set and the link
        // callback stays null.
        this(option, fragment, paymentRequest);
        this.listener = paymentCallback;
    }


    /**
     * Only request code 2009 is acted on, and it needs the resolved handler to be a
     * GooglePayIntentFlow or the cast throws ClassCastException. Every other request code is
     * ignored.
     */
    private void forwardResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 2009:
                ((GooglePayIntentFlow) this.handler).handleErrorIntent(data);
                break;
        }
    }


    /**
     * forward the {@link android.app.Activity#onActivityResult(int, int, Intent)}
     * result to the respective handler.
     * The handler is located based on the provided payment option.
     * Default behaviour is to return when nothing is found to process
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // A new handler is created for each result, so no handler state carries over between
            // results. A null return means the option code has no handler, and the result is
            // dropped.
            ResultListener listener = HandlerFactory.create(this.paymentOption,
                    this.fragment,
                    this.handler,
                    this.request,
                    this.listener,
                    this.callback);
            if (listener == null)
                return;
            listener.onResult(requestCode, data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            // Results with RESULT_FIRST_USER skip HandlerFactory and go straight to the
            // PaymentInterface resolved in the constructor.
            this.forwardResult(requestCode, data);
        }
    }

}
