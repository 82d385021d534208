/*
 * Base class for flows that turn a gateway's activity result into a client callback. It stores the
 * fragment and the gateway handler, and passes the request, both callbacks and the fragment's
 * context to UnipayBase through unipaySetProperties. Each subclass supplies handleResult; starting
 * a flow and handling a response do nothing here.
 */
package app.unipay;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public abstract class AbstractUnipayFlow extends UnipayBase implements PaymentResultListener {
    public PaymentHandler paymentSdk;
    public Fragment fragment;
    public AbstractUnipayFlow(Fragment fragment, PaymentHandler paymentSDK, PaymentRequest paymentRequest, PaymentCallback paymentCallback, LinkWalletCallback linkWalletCallback){
        this.fragment = fragment;
        this.paymentSdk = paymentSDK;
        // Reads the fragment's context during construction; this is null if the fragment is not
        // attached.
        unipaySetProperties(paymentRequest, linkWalletCallback, paymentCallback, fragment.getContext());
    }

    @Override
    public void startUnipayPaymentFlow() {

    }

    @Override
    public void unipayResponseHandling(String txnRef, int statusCode) {

    }
}
