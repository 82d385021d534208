/*
 * Maps a gateway id to the flow class that handles its results, and passes each argument through
 * unchanged.
 */
package app.unipay;

import androidx.fragment.app.Fragment;

import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class UnipayFlowFactory {
    public static AbstractUnipayFlow createFlow(
            String gatewayId,
            Fragment fragment,
            PaymentHandler gateway,
            PaymentRequest request,
            PaymentCallback paymentCallback,
            LinkWalletCallback linkCallback
    ) {
        // A switch on a String throws NullPointerException when gatewayId is null.
        switch (gatewayId) {
            case "UPI101":
                // Each call builds a new flow; the handler must be of the type that the chosen
                // flow casts it to.
                return new PhonePeFlow(fragment, gateway, request, paymentCallback, linkCallback);

            case "WAL102":
                return new MobikwikFlow(fragment, gateway, request, paymentCallback, linkCallback);

            case "PAYL106":
                return new SimplBillFlow(fragment, gateway, request, paymentCallback, linkCallback);

            case "GENERIC_UPI_CODE":
                return new GenericUpiFlow(fragment, gateway, request, paymentCallback, linkCallback);

            default:
                // An unknown id returns null, which PaymentResultRouter treats as nothing to do.
                return null;
        }
    }
}
