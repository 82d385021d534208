/*
 * Handles results from a generic UPI app. For request code 1008, it reads the raw "response"
 * string and extracts the transaction reference from it. It then constructs a UpiLauncherTask with
 * both values, the request and the gateway cast to GenericUpiS2S. A missing result Intent is
 * reported to the client as error 900.
 */
package app.unipay;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.R;
import com.galtatia.ponchopayments.S2SPayment.GenericUpiS2S;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.DataStructuresAndAlgorithmsUtils;

import java.lang.ref.WeakReference;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;
import com.galtatia.ponchopayments.utils.UpiLauncherTask;

public class GenericUpiFlow extends AbstractUnipayFlow {

    public Context appContext;

    public GenericUpiFlow(
            Fragment fragment,
            PaymentHandler paymentSDK,
            PaymentRequest paymentRequest,
            PaymentCallback paymentCallback,
            LinkWalletCallback linkWalletCallback
    ) {
        super(fragment, paymentSDK, paymentRequest, paymentCallback, linkWalletCallback);
        // Captured at construction; it supplies the error message text and the weak reference
        // passed to the task.
        this.appContext = fragment.getContext();
    }



    @Override
    public void handleResult(int requestCode, Intent data) {
        // Results with any other request code are ignored.
        if(requestCode == 1008) {
            handleUpiResponse(data);
        }
    }



    public final String extractTxnRef(String rawData) {
        return DataStructuresAndAlgorithmsUtils.extractBetween(rawData, "txnRef=", "&");
    }


    public final void handleUpiResponse(Intent data) {
        if(data == null) {
            // Reports code 900 with a message that names the label of the selected payment option,
            // then stops.
            giveControlBackToClient(900, appContext.getString(R.string.text_payment_option_selection_error, paymentRequest.getPaymentOption().getLabel()));
            return;
        }
        String rawData = data.getStringExtra("response");
        String txnRef = extractTxnRef(rawData);
        WeakReference<Context> contextWeakReference = new WeakReference<>(appContext);
        // A weak reference is passed so the task does not keep the context alive. paymentSdk must
        // be a GenericUpiS2S, or the cast throws ClassCastException.
        new UpiLauncherTask(contextWeakReference, txnRef,(GenericUpiS2S) paymentSdk, 180, UpiLauncherTask.UpiAppType.AXIS, rawData, paymentRequest);

    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String message) {

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {

    }
}
