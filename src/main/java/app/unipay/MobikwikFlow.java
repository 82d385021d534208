/*
 * Converts a web payment result into a client callback. For request code 1001, it parses the JSON
 * in the "web_payment_response" extra with Gson into MobikwikPaymentResponse. The status code is
 * then mapped to success, a payment failure, or a passthrough error. Message text comes from
 * string resources while the weak context is alive, and otherwise from a fixed fallback string.
 */
package app.unipay;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.ponchopayments.models.MobikwikPaymentResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;

public class MobikwikFlow extends AbstractUnipayFlow {

    public MobikwikFlow(
            Fragment fragment,
            PaymentHandler paymentSDK,
            PaymentRequest paymentRequest,
            PaymentCallback paymentCallback,
            LinkWalletCallback linkWalletCallback
    ) {
        super(fragment, paymentSDK, paymentRequest, paymentCallback, linkWalletCallback);
    }

    @Override
    public void handleResult(int requestCode, Intent data) {
        // Results with any other request code are ignored.
        if (requestCode == 1001) {
            handleMobikwikResponse(data);
        }
    }

    public final void handleMobikwikResponse(Intent data) {
        // Requires a non-null data Intent.
        String mobikwikResponse = data.getStringExtra("web_payment_response");
        Gson gson = new Gson();
        MobikwikPaymentResponse paymentResponse = gson.fromJson(mobikwikResponse, MobikwikPaymentResponse.class);

        // Gson returns null for a null or empty JSON string, so a missing extra is reported as a
        // generic error.
        if (paymentResponse == null) {

            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.get() != null ?
                    context.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) :  "Something Went Wrong");
            return;
        }

        // Status "0" means success, and the order id is reported.
        if (paymentResponse.getStatuscode().equalsIgnoreCase("0")) {
            giveControlBackToClient(paymentResponse.getOrderid());
        } else if (paymentResponse.getStatuscode().equalsIgnoreCase("1") || paymentResponse.getStatuscode().equalsIgnoreCase("155")) {
            // Codes "1" and "155" fail with the gateway's own status message.
            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), paymentResponse.getStatusmessage());
        } else if (paymentResponse.getStatuscode().equalsIgnoreCase("43")) {
            // Code "43" fails with a resource message that names the payment option label.
            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.get() != null ?
                    context.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()) : "Something Went Wrong");
        } else {
            // Any other code is passed through as a number; for example, "205" becomes 205, and a
            // non-numeric code throws NumberFormatException.
            giveControlBackToClient(Integer.parseInt(paymentResponse.getStatuscode()), paymentResponse.getStatusmessage());
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String message) {

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {

    }
}
