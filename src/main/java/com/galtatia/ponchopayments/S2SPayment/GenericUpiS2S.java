/*
 * Runs a server-to-server UPI intent payment aimed at one chosen UPI app. startPayment stores the
 * fragment, context and request, then posts an initiate request under id 4600. The reply comes
 * back through onTaskComplete and unipayResponseHandling to handleInitiateResponse. That method
 * takes the app value from the second "-"-separated segment of the payment option code, looks up
 * installed apps for the returned intent URL, and launches the first match for result 1008.
 * launchUpiIntent stores ttl and merchantOrderId, which handleIntentResponse later passes to
 * UpiLauncherTask along with the app's reply.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galtatia.ponchopayments.utils.UpiLauncherTask;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentStatusCodes;

public class GenericUpiS2S extends UPIPayment implements UpiLauncherTask.UpiFlowListener {

    public Fragment fragment;
    /**
     * Null until launchUpiIntent copies it from the initiate reply; handleIntentResponse forwards
     * it to UpiLauncherTask.
     */
    public String merchantOrderId;
    /**
     * Set from the initiate reply's data by launchUpiIntent and stays 0 until then; handed to
     * UpiLauncherTask unchanged.
     */
    public int ttl;
    public Context context;
    public PaymentRequest paymentRequest;
    /**
     * Filled by handleInitiateResponse; launchUpiIntent reads element 0, so it must be non-empty
     * before that call.
     */
    public List<ResolveInfo> whitelistedApps;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {
        Map<String, Object> map = new HashMap<>();
        // This is the only extra field sent; handleInitiateResponse then requires a non-empty
        // intent_url in the reply.
        map.put("upi_flow_type", "intent");
        // 4600 is the request id that unipayResponseHandling checks for when the reply returns.
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 4600, "s2s", "initiate_payment", map);
    }

    @Override
    public void unipayResponseHandling(String response, int id) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // Any id other than 4600 ends the flow with the generic error code instead of reading the
        // reply.
        if (id == 4600)
            handleInitiateResponse(unipayResponseModel);
        else
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
    }

    /**
     * A null Intent fails the flow with the option's label in the message. Otherwise the
     * "response" extra goes to UpiLauncherTask together with the ttl and merchantOrderId stored by
     * launchUpiIntent, with this class as its listener.
     */
    public void handleIntentResponse(Intent data) {
        if (data == null)
            giveControlBackToClient(PaymentStatusCodes.PAYMENT_FAILED_CODE, context.getString(R.string.text_payment_option_selection_error, paymentRequest.getPaymentOption().getLabel()));
        else
            new UpiLauncherTask(new WeakReference<>(context), merchantOrderId, this, ttl, UpiLauncherTask.UpiAppType.AXIS, data.getStringExtra("response"), paymentRequest);
    }

    @Override
    public void onNoResponseReceived(Boolean showPaymentPendingFragment) {
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String response) {
    }

    public void sendPaymentConfirmation(String response) {
        Intent intent = new Intent();
        // The key is written here and passed again on the next line so PaymentFragment reads back
        // the same extra; fragment must be a PaymentFragment or the cast throws.
        intent.putExtra("GENERIC_UPI_S2S_RESPONSE", response);
        ((PaymentFragment) fragment).onPaymentConfirmation(intent, "GENERIC_UPI_S2S_RESPONSE");
    }

    @Override
    public void onResponseReceived(UnipayResponseModel unipayResponseModel, String response) {
        try {
            Intent intent = new Intent();
            intent.putExtra("payment_pending_success_parameter", response);
            PaymentPendingFragment paymentPendingFragment = new PaymentPendingFragment();
            // Seeds the pending screen with the model, request, flow id 4600 and the raw reply
            // under payment_pending_success_parameter. commitAllowingStateLoss lets the add go
            // through even after the host has saved its state.
            paymentPendingFragment.setPaymentData(unipayResponseModel, paymentRequest, context, false, 4600, intent, fragment);
            fragment.getChildFragmentManager().beginTransaction().add(paymentPendingFragment, paymentPendingFragment.getTag()).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A NullPointerException while building or adding the pending screen ends the flow
            // with the pending-null-pointer status and the option's label.
            giveControlBackToClient(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getCode(), context.getResources().getString(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getResourceId(),paymentRequest.getPaymentOption().getLabel()));
        }

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
        // Nothing to do here
    }

    @Override
    public void noAvailableInternetConnection(String referenceForFailedRequest, int paymentFlowId) {
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int requestCode, String lastRetry) {
        unipayResponseHandling(result, requestCode);
    }

    public final void handleInitiateResponse(UnipayResponseModel unipayResponseModel) {
        // A null or false success flag, or a reply without a non-empty intent_url, returns the
        // model and its meta to the client as they are.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess()) {
            if (unipayResponseModel.getData() != null && unipayResponseModel.getData().getIntent_url() != null && !unipayResponseModel.getData().getIntent_url().isEmpty()) {
                // The option code must contain "-"; for example, "upi-xyz" splits into
                // ["upi","xyz"] and "xyz" becomes the app value. A code with no "-" ends with the
                // generic error.
                if (!paymentRequest.getPaymentOption().getCode().contains("-")) {
                    giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
                    return;
                }
                String[] paymentOptionArray = paymentRequest.getPaymentOption().getCode().split("-");
                // The app value after the "-" is needed below
                if (paymentOptionArray.length < 2) {
                    // A code such as "upi-" or "-" passes the contains check but splits into fewer
                    // than two elements, because split drops trailing empty strings, so it ends
                    // here.
                    giveControlBackToClient(PaymentStatusCodes.PAYMENT_FAILED_CODE, context.getString(R.string.text_payment_option_selection_error, paymentRequest.getPaymentOption().getLabel()));
                } else {
                    String[] upiAppValues = new String[1];
                    upiAppValues[0] = paymentOptionArray[1];
                    Uri uri = Uri.parse(unipayResponseModel.getData().getIntent_url());
                    // Looks up installed apps for this single app value and the intent URI; if
                    // none are found, the flow fails with the option's label.
                    whitelistedApps = CommonUtils.getWhitelistedApps(context, upiAppValues, uri);

                    if (whitelistedApps.size() > 0) {
                        try {
                            launchUpiIntent(unipayResponseModel, uri);
                        } catch (Exception e) {
                            giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
                        }
                    } else {
                        giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
                    }

                }
            } else
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        } else
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());

    }

    /**
     * Names the first whitelisted app explicitly by package and activity, so the URI opens in that
     * app rather than through a chooser; the result arrives under request code 1008.
     */
    public final void launchUpiIntent(UnipayResponseModel unipayResponseModel, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(524288);
        intent.setComponent(new ComponentName(whitelistedApps.get(0).activityInfo.packageName, whitelistedApps.get(0).activityInfo.name));
        fragment.startActivityForResult(intent, 1008);
        // These fields are stored after the launch call; the app's result arrives later through
        // the activity result, so they are set before handleIntentResponse reads them.
        ttl = unipayResponseModel.getData().getTtl();
        merchantOrderId = unipayResponseModel.getMerchant_order_id();
    }
}
