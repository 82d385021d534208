/*
 * Routes an activity result to the flow for one gateway. The gateway's PaymentHandler is created
 * once, from the gateway id, at construction. On RESULT_OK, UnipayFlowFactory builds a flow for
 * that id, and the request code and data are passed to it. On RESULT_FIRST_USER, request code 2009
 * goes to the GooglePayUPIS2S error handler. Other result codes are dropped.
 */
package app.unipay;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.Instance;
import com.galtatia.ponchopayments.S2SPayment.GooglePayUPIS2S;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import java.lang.ref.WeakReference;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class PaymentResultRouter {

    public String gatewayId;
    public Fragment fragment;
    public LinkWalletCallback linkWalletCallback;
    public PaymentCallback paymentCallback;
    public PaymentRequest paymentRequest;
    public PaymentHandler paymentGateway;

    public PaymentResultRouter(
            String gatewayId,
            WeakReference<Fragment> fragment,
            PaymentRequest paymentRequest
    ) {
        this.gatewayId = gatewayId;
        // This one handler is passed to every flow the router creates.
        this.paymentGateway = Instance.createPaymentHandler(gatewayId);
        // Precondition: the weak reference must still hold the fragment, because it is
        // dereferenced right away.
        this.fragment = fragment.get();
        this.paymentRequest = paymentRequest;
        this.fragment.getContext();
    }

    public PaymentResultRouter(
            String gatewayId,
            WeakReference<Fragment> fragment,
            PaymentRequest paymentRequest,
            LinkWalletCallback linkWalletCallback

    ) {
        this(gatewayId, fragment, paymentRequest);
        // Only one of linkWalletCallback and paymentCallback is set, depending on the constructor
        // used; the other stays null and is passed to flows as null.
        this.linkWalletCallback = linkWalletCallback;

    }

    public PaymentResultRouter(
            String gatewayId,
            WeakReference<Fragment> fragment,
            PaymentRequest paymentRequest,
            PaymentCallback paymentCallback

    ) {
        this(gatewayId, fragment, paymentRequest);
        this.paymentCallback = paymentCallback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            // A new flow is built for each result; an id the factory does not know gives null, and
            // the result is ignored.
            PaymentResultListener listener = UnipayFlowFactory
                    .createFlow(gatewayId, fragment, paymentGateway,
                            paymentRequest, paymentCallback, linkWalletCallback);

            if (listener == null) return;

            listener.handleResult(requestCode, data);

        } else if (resultCode == Activity.RESULT_FIRST_USER) {
            handleGooglePayResult(requestCode, data);
        }
    }

    public final void handleGooglePayResult(int requestCode, Intent data) {
        // For this code, paymentGateway must be a GooglePayUPIS2S, or the cast throws
        // ClassCastException.
        if (requestCode == 2009) {
            ((GooglePayUPIS2S) paymentGateway).handleTezError(data);
        }
    }

}
