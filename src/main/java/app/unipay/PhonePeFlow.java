/*
 * Sends every result, whatever its request code, to PhonePeSDK.handleTransactionResult together
 * with this flow. The flow's getters expose the fragment, request, payment callback and context
 * held by the base classes.
 */
package app.unipay;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.SDKPayment.PhonePeSDK;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class PhonePeFlow extends AbstractUnipayFlow {


    public PhonePeFlow(
            Fragment fragment,
            PaymentHandler paymentSDK,
            PaymentRequest paymentRequest,
            PaymentCallback paymentCallback,
            LinkWalletCallback linkWalletCallback
    ) {
        super(fragment, paymentSDK, paymentRequest, paymentCallback, linkWalletCallback);
    }



    /**
     * No request code is checked here, so filtering is left to handleTransactionResult. paymentSdk
     * must be a PhonePeSDK, or the cast throws ClassCastException.
     */
    @Override
    public void handleResult(int requestCode, Intent data) {
        ((PhonePeSDK)paymentSdk).handleTransactionResult(requestCode, data, this);
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String message) {

    }

    public Fragment getFragment() {
        return fragment;
    }

    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    public PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    /**
     * Reads the weak context held by UnipayBase; returns null once that reference is cleared.
     */
    public Context getContext() {
        return context.get();
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {

    }
}
