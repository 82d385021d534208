/*
 * Sends every result, whatever its request code, to SimplBillPaymentSDK.handleWebViewResult
 * together with this flow. The getters expose the link-wallet and payment callbacks, the fragment,
 * the request and the context.
 */
package app.unipay;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.SDKPayment.SimplBillPaymentSDK;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class SimplBillFlow extends AbstractUnipayFlow {
    public SimplBillFlow(
            Fragment fragment,
            PaymentHandler paymentSDK,
            PaymentRequest paymentRequest,
            PaymentCallback paymentCallback,
            LinkWalletCallback linkWalletCallback
    ) {
        super(fragment, paymentSDK, paymentRequest, paymentCallback, linkWalletCallback);
    }

    /**
     * No request code is checked here. paymentSdk must be a SimplBillPaymentSDK, or the cast
     * throws ClassCastException.
     */
    @Override
    public void handleResult(int requestCode, Intent data) {
        ((SimplBillPaymentSDK)paymentSdk).handleWebViewResult(requestCode, data, this);
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String message) {

    }

    /**
     * Unlike PhonePeFlow, this flow also exposes the link-wallet callback.
     */
    public LinkWalletCallback getLinkWalletCallback() {
        return linkWalletCallback;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    public PaymentRequest getPaymentRequest() {
        return paymentRequest;
    }

    /**
     * Returns null once the weak context is cleared.
     */
    public Context getContext() {
        return context.get();
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {

    }
}
