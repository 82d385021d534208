/*
 * Drives a Google Pay UPI payment through the Google Pay in-app client. The backend initiate call
 * (id 3900) returns intent data and a merchant order id, and handleTezIntentData builds an
 * isReadyToPay request for UPI from them. If the client reports ready, launchTezSdk calls
 * loadPaymentData with request code 2009; otherwise openCollectFlow starts
 * GooglePayCollectFlowActivity with code 1007. onCollectResult starts a 185-second timeout and
 * calls the validate step (id 3902), whose reply goes through routeToPendingCheck to a
 * PaymentPendingFragment. The context is held weakly, so many steps check it first and fall back
 * to a generic error or fixed text when it is gone.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.google.android.apps.nbu.paisa.inapp.client.api.PaymentsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.activity.GooglePayCollectFlowActivity;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.models.payment.GooglePay.GooglePayIntentModule;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.apps.nbu.paisa.inapp.client.api.Wallet;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentStatusCodes;

public class GooglePayUPIS2S extends UPIPayment implements Runnable {
    public PaymentsClient paymentsClient;
    /**
     * Held weakly, so get() may return null at any later step once the context is collected;
     * callers check it before use.
     */
    public WeakReference<Context> contextRef;
    public PaymentRequest paymentRequest;
    /**
     * Bound to the Looper of the thread that constructs this object; here it is only used to
     * remove queued posts of this Runnable.
     */
    public Handler handler = new Handler();
    public Fragment fragment;
    /**
     * Stays null until startTimeoutTimer runs, which makes cancelTimeoutTimer do nothing before
     * then.
     */
    public CountDownTimer timer;
    /**
     * Copied from the initiate reply and sent back to the backend by validatePaymentStatus.
     */
    public String merchantOrderId;
    /**
     * Intent data from the initiate reply; validatePaymentStatus refuses to run while it is null.
     */
    public GooglePayIntentModule intentModule;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        contextRef = new WeakReference<>(context);
        this.paymentRequest = paymentRequest;

        unipaySetProperties(paymentRequest, null, paymentCallback, contextRef.get());
        // Must be created before the flow starts, because checkReadyAndPay, reached from the
        // initiate reply, calls into it.
        paymentsClient = Wallet.getPaymentsClient();
        startUnipayPaymentFlow();
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String response) {
        try {
            Intent intent = new Intent();
            intent.putExtra("payment_pending_success_parameter", response);
            PaymentPendingFragment paymentPendingFragment = new PaymentPendingFragment();
            // Tagged with flow id 3900 and carries the validate reply under
            // payment_pending_success_parameter, the same key that
            // redirectionToPaymentMethodSuccess reads back.
            paymentPendingFragment.setPaymentData(unipayResponseModel, paymentRequest, contextRef.get(), false, 3900, intent, fragment);
            fragment.getChildFragmentManager().beginTransaction().add(paymentPendingFragment, paymentPendingFragment.getTag()).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // The timeout is stopped before reporting, so it cannot fire a second result after
            // this one.
            cancelTimeoutTimer();
            giveControlBackToClient(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getCode(), (contextRef.get() != null ? contextRef.get().getString(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getResourceId(),paymentRequest.getPaymentOption().getLabel()) : "Something Went Wrong"));
        }
    }

    @Override
    public void startUnipayPaymentFlow() {
        if (contextRef.get() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("upi_flow_type", "intent");
        // Unlike the generic UPI flow, this request also sends the customer's phone number.
        map.put("client_phone_number", paymentRequest.getPhoneNo());
        PaymentAPIs.initiatePayment(contextRef.get(), this, paymentRequest.getAuthToken(), 3900, "s2s", "initiate_payment", map);
    }

    @Override
    public void unipayResponseHandling(String response, int id) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // A reply that fails to parse is dropped; 3900 is the initiate reply, 3902 the validate
        // reply, and other ids are ignored.
        if (unipayResponseModel != null) {
            if (id == 3900)
                handleTezIntentData(unipayResponseModel, response);
            else if (id == 3902)
                routeToPendingCheck(unipayResponseModel, response);
        }
    }

    /**
     * Without a context, the flow ends instead of showing the dialog; an exception from show() is
     * only logged.
     */
    public final void showErrorDialog(String message) {
        if (contextRef.get() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(contextRef.get())
                .setTitle("Error Occurred")
                .setMessage(message);
        try {
            alertDialogBuilder.show();
        } catch(Exception exception) {
            exception.printStackTrace();
        }

    }

    public final void handleTezIntentData(UnipayResponseModel unipayResponseModel, String response) {
        try {

            // Intent data is read before the success check, so a reply with null data throws and
            // ends in the catch with giveControlBackToClient(null, null).
            intentModule = unipayResponseModel.getData().getIntent_data();
            // Builds {"apiVersion":…, "apiVersionMinor":…,
            // "allowedPaymentMethods":[{"type":"UPI"}]} from the backend's version numbers, for
            // the isReadyToPay call.
            JSONObject readyRequest = new JSONObject();
            JSONObject allowedPaymentMethods = new JSONObject();
            JSONArray allowedMethodsJsonArray = new JSONArray();
            readyRequest.put("apiVersion", intentModule.getApiVersion());
            readyRequest.put("apiVersionMinor", intentModule.getApiVersionMinor());
            allowedPaymentMethods.put("type", "UPI");
            allowedMethodsJsonArray.put(allowedPaymentMethods);
            readyRequest.put("allowedPaymentMethods", allowedMethodsJsonArray);

            if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess()) {
                // A missing or empty merchant order id ends the flow, because
                // validatePaymentStatus sends it later.
                if (unipayResponseModel.getMerchant_order_id() == null || unipayResponseModel.getMerchant_order_id().isEmpty()) {
                    giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
                    return;
                }
                merchantOrderId = unipayResponseModel.getMerchant_order_id();

                // The whole intent data, serialized with Gson, becomes the loadPaymentData payload
                // if the client is ready. A null ready task makes checkReadyAndPay throw
                // NoSuchAlgorithmException, which lands in the catch below.
                checkReadyAndPay(readyRequest.toString(), new Gson().toJson(intentModule));
            } else
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        } catch (Exception e) {
            giveControlBackToClient(null, null);
            e.printStackTrace();
        }
    }

    public final void routeToPendingCheck(UnipayResponseModel unipayResponseModel, String response) {
        checkPaymentPending(unipayResponseModel, response);

    }

    public void openCollectFlow() {
        if (contextRef.get() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        Intent googlePayOpenCollectFlow =
                new Intent(contextRef.get(), GooglePayCollectFlowActivity.class);
        // Used when the client reports it cannot pay; the collect activity reports back under
        // request code 1007.
        fragment.startActivityForResult(googlePayOpenCollectFlow,
                1007);

    }

    public final void checkReadyAndPay(String request, String intentData) throws NoSuchAlgorithmException {
        if (contextRef.get() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        // The ready check is asynchronous; the listener below chooses between launchTezSdk and
        // openCollectFlow once the task completes.
        Task<Boolean> isReadyToPay = paymentsClient.isReadyToPay(contextRef.get(), request);

        if (isReadyToPay != null) {
            isReadyToPay.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                public void onComplete(Task<Boolean> task) {
                    // A failed task throws here, inside the listener and outside the try block in
                    // handleTezIntentData, so it is caught and handed back here.
                    boolean result;
                    try {
                        result = task.getResult(RuntimeException.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        giveControlBackToClient(null, null);
                        return;
                    }

                    if (result) {
                        launchTezSdk(intentData);
                    } else {
                        openCollectFlow();
                    }
                }
            });

        } else {
            throw new NoSuchAlgorithmException();
        }
    }

    public final void launchTezSdk(String intentData) {
        try {
            // The result of loadPaymentData comes back to the fragment under request code 2009.
            paymentsClient.loadPaymentData(fragment, intentData, 2009);
        } catch (final Exception e) {
            e.printStackTrace();
            // Shows a dialog and ends the flow.
            showErrorDialog("An error has occurred within the Tez SDK while creating the request." +
                    " Please check the log for more details.");
            // showErrorDialog already hands back when the context is gone.
            if (contextRef.get() != null)
                giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");

        }
    }

    /**
     * Stops with the fetch-status error when no intent data was stored. Otherwise it sends the
     * merchant order id to the validate step under id 3902.
     */
    public final void validatePaymentStatus() {
        if (intentModule == null) {
            giveControlBackToClient(StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getCode(), (contextRef.get() != null ? contextRef.get().getString(StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getResourceId()) : "Something Went Wrong"));
            return;
        }
        if (contextRef.get() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("merchant_order_id", merchantOrderId);
        PaymentAPIs.validatePayment(contextRef.get(), this, paymentRequest.getAuthToken(), 3902, "s2s", "validate_payment", map);
    }


    @Override
    public void run() {
        // Lets the validate call be posted to the handler; cancelTimeoutTimer removes any such
        // pending post.
        validatePaymentStatus();
    }

    public final void startTimeoutTimer() {
        // 185000 ms with 1000 ms ticks, so onFinish fires 185 seconds after start unless
        // cancelled; the ticks do nothing.
        timer = new CountDownTimer(185000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Also clears any queued run(), so no validate call follows the timeout failure.
                cancelTimeoutTimer();
                giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), (contextRef.get() != null ? contextRef.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId()) : "Something Went Wrong"));
            }
        };
        timer.start();
    }

    public void cancelTimeoutTimer() {
        // Both the timer cancel and the removal of queued posts are skipped while timer is still
        // null.
        if (timer != null && handler != null) {
            timer.cancel();
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void noAvailableInternetConnection(String referenceForFailedRequest, int paymentFlowId) {
        cancelTimeoutTimer();
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), (contextRef.get() != null ? contextRef.get().getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()) : "Something Went Wrong"));
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
        // Copies the pending screen's payment_pending_success_parameter into
        // google_pay_check_status_response and passes that key, so PaymentFragment reads the same
        // value. The timer stops first, so the timeout cannot report after success.
        String response = data.getStringExtra("payment_pending_success_parameter");
        cancelTimeoutTimer();

        data.putExtra("google_pay_check_status_response", response);
        ((PaymentFragment) fragment).onPaymentConfirmation(data, "google_pay_check_status_response");
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int requestCode, String lastRetry) {
        unipayResponseHandling(result, requestCode);
    }

    public void handleTezError(Intent data) {
        // A missing errorCode extra defaults to 8. Only 409 is acted on, ending the flow with the
        // Google Pay account error; any other code leaves the flow as it is here.
        int errorCode = data.getIntExtra("errorCode", 8);
        if (errorCode == 409)
            giveControlBackToClient(PaymentStatusCodes.PAYMENT_FAILED_CODE, contextRef.get() != null ? contextRef.get().getString(R.string.text_google_pay_account_error) : "Something Went Wrong");
    }

    public void onCollectResult(Intent data) {
        // A null collect result fails the payment. Otherwise the 185-second timeout starts before
        // validation, so a validate reply that never arrives still ends the flow.
        if (data == null) {
            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), (contextRef.get() != null ? contextRef.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()) : "Something Went Wrong"));
        } else {
            startTimeoutTimer();
            validatePaymentStatus();
        }
    }
}
