/*
 * Maps a payment option code string to the BaseHandler subclass that reads that option's activity
 * result, passing the other five arguments through unchanged. ActivityResultDispatcher calls
 * create on each RESULT_OK result and drops the result when it gets null back.
 */
package com.galtatia.ponchopayments.gateway;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentInterface;

class HandlerFactory {

    /**
     * Acts as a decider and provide appropriate handler for processing the
     * {@link android.app.Activity#onActivityResult(int, int, Intent)} result
     * based on the given payment option code.
     * Returns null when no handler matches the code.
     */
    static BaseHandler create(String code, Fragment fragment,
                              PaymentInterface listener2,
                              PaymentRequest paymentRequest,
                              PaymentCallback listener,
                              LinkWalletCallback callback) {

        // A switch on a String throws NullPointerException for a null code, so callers must pass a
        // non-null option. Matching is exact and case-sensitive.
        switch (code) {
            case "GENERIC_UPI_CODE":
                return new GenericUpiHandler(fragment, listener2, paymentRequest, listener, callback);

            case "WAL107":
                return new AirtelHandler(fragment, listener2, paymentRequest, listener, callback);

            case "PAYL106":
                return new PaylaterHandler(fragment, listener2, paymentRequest, listener, callback);

            case "PAYL103":
                return new EpaylaterHandler(fragment, listener2, paymentRequest, listener, callback);

            case "WAL102":
                return new MobikwikHandler(fragment, listener2, paymentRequest, listener, callback);

            // Both codes share PaypalHandler, which chooses its behaviour from the fragment type,
            // not from the code.
            case "PAYPAL_RT":
            case "PAYPAL_LP":
                return new PaypalHandler(fragment, listener2, paymentRequest, listener, callback);

            case "UPI101":
                return new UpiHandler(fragment, listener2, paymentRequest, listener, callback);

            // Unknown codes return null instead of throwing.
            default:
                return null;

        }

    }
}
