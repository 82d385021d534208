/*
 * Runs a PhonePe payment as a chain of server calls keyed by request codes. startPayment stores
 * the caller's callback, fragment, context and request, then asks the server to initiate a payment
 * (3600). The reply arrives through onTaskComplete and becomes a PhonePe transaction intent,
 * started from the fragment with request code 1004. The activity result comes back through
 * handleTransactionResult, which reloads state from a PhonePeFlow, reads the transaction reference
 * and asks the server to validate it (3602); a PaymentPendingFragment is then shown. Each error
 * path ends in a giveControlBackToClient overload, which falls back to gatewayCallback when the
 * inherited paymentCallback is unset.
 */
package com.galtatia.ponchopayments.SDKPayment;

import app.unipay.PhonePeFlow;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.TransactionRequest;
import com.phonepe.intent.sdk.api.TransactionRequestBuilder;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayDataResponse;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.DataStructuresAndAlgorithmsUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.utils.UpiLauncherTask;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class PhonePeSDK extends SDKGateway implements UpiLauncherTask.UpiFlowListener {

    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;
    /**
     * Set from the server reply in launchPhonePeIntent, then replaced by the txnRef read from the
     * PhonePe result, and sent as merchant_order_id when validating.
     */
    public String merchantOrderId;
    /**
     * Created in startPhonePeTransaction before the validate call, so handlePendingStatus finds it
     * set when the 3602 reply arrives.
     */
    public UpiLauncherTask phonePeTransaction;

    /**
     * Kept apart from the inherited paymentCallback so each report path can fill that field from
     * it when it is null.
     */
    public PaymentCallback gatewayCallback;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest request) {
        this.gatewayCallback = paymentCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = request;
        unipaySetProperties(request, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String merchantOrderId) {
        Intent intent = new Intent();
        // The order id travels under the same extra key that redirectionToPaymentMethodSuccess
        // reads back.
        intent.putExtra("payment_pending_success_parameter", merchantOrderId);
        PaymentPendingFragment paymentPendingFragment = new PaymentPendingFragment();
        paymentPendingFragment.setPaymentData(unipayResponseModel, paymentRequest, context, false, 3600, intent, fragment);
        // commitAllowingStateLoss lets the pending screen be added even after the host has saved
        // its state.
        fragment.getChildFragmentManager().beginTransaction().add(paymentPendingFragment, paymentPendingFragment.getTag()).commitAllowingStateLoss();
    }

    @Override
    public void startUnipayPaymentFlow() {
        // Request code 3600 routes the server reply to launchPhonePeIntent in
        // unipayResponseHandling.
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 3600, "sdk", "initiate_payment", null);
    }

    // Restores the state from the flow before handling the PhonePe result.
    public void handleTransactionResult(int resultCode, Intent data, PhonePeFlow flow) {
        // This instance may not hold the fields set in startPayment, so callback, context,
        // fragment and request are reloaded from the flow. With no context the client gets a
        // generic error and nothing else runs.
        gatewayCallback = flow.getPaymentCallback();
        context = flow.getContext();
        if (context == null) {
            if (paymentCallback == null) paymentCallback = gatewayCallback;
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }

        fragment = flow.getFragment();
        paymentRequest = flow.getPaymentRequest();

        // A missing or empty key_txn_result ends the flow with giveControlBackToClient(null,
        // null), which reports a parsing error.
        String redirectUrl = "";
        if (data != null && data.hasExtra("key_txn_result"))
            redirectUrl = data.getStringExtra("key_txn_result");
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            // The order id is taken with extractBetween using the markers "txnRef=" and "&",
            // replacing the id set at launch.
            merchantOrderId = DataStructuresAndAlgorithmsUtils.extractBetween(redirectUrl, "txnRef=", "&");
            startPhonePeTransaction(data);
        } else {
            giveControlBackToClient(null, null);
        }
    }

    @Override
    public void giveControlBackToClient(String imsTxnId) {
        // Fills the inherited callback from gatewayCallback when it is unset, then lets the base
        // class report the order id.
        if (paymentCallback == null) paymentCallback = gatewayCallback;
        super.giveControlBackToClient(imsTxnId);
    }

    public void startPhonePeTransaction(Intent data) {
        String response = "";
        if (data != null && data.hasExtra("response"))
            response = data.getStringExtra("response");
        // The launcher task holds the context only through a WeakReference. It is built before
        // validation is requested so the 3602 reply can mark it pending.
        phonePeTransaction = new UpiLauncherTask(new WeakReference<>(context), merchantOrderId, this, 180, UpiLauncherTask.UpiAppType.PHONEPE, response, paymentRequest);
        Map<String, Object> props = new HashMap<>();
        props.put("merchant_order_id", merchantOrderId);
        PaymentAPIs.validatePayment(context, this, paymentRequest.getAuthToken(),
                3602, "sdk", "validate_payment", props);
    }

    @Override
    public void unipayResponseHandling(String response, int requestCode) {
        // A reply that does not parse to a model is dropped here. Request codes other than 3600,
        // 3601 and 3602 are ignored.
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {

            switch (requestCode) {
                case 3600:
                    launchPhonePeIntent(unipayResponseModel);
                    break;
                case 3601:
                    handleUnipayResult(unipayResponseModel);
                    break;
                case 3602:
                    handlePendingStatus(unipayResponseModel);
                    break;
            }

        }
    }

    public final void handleUnipayResult(UnipayResponseModel unipayResponseModel) {

        // A null success flag is handled like false: the error is taken from meta.
        if (unipayResponseModel.getSuccess() != null) {

            if (unipayResponseModel.getSuccess()) {
                giveControlBackToClient(unipayResponseModel.getMerchant_order_id());
            } else {
                Meta meta = unipayResponseModel.getMeta();
                giveControlBackToClient(unipayResponseModel, meta);
            }

        } else {
            Meta meta = unipayResponseModel.getMeta();
            giveControlBackToClient(unipayResponseModel, meta);
        }


    }

    public final void handlePendingStatus(UnipayResponseModel unipayResponseModel) {

        phonePeTransaction.paymentPending = true;
        checkPaymentPending(unipayResponseModel, unipayResponseModel.getMerchant_order_id());

    }


    public final void launchPhonePeIntent(UnipayResponseModel unipayResponseModel) {

        try {
            if (unipayResponseModel.getSuccess() != null) {

                if (unipayResponseModel.getSuccess()) {

                    if (unipayResponseModel.getData() != null) {

                        // The server's order id replaces any earlier one and also goes on the
                        // intent under UNIPAY_PHONEPE_MERCHANT_ID.
                        merchantOrderId = unipayResponseModel.getMerchant_order_id();
                        Intent intent = buildTransactionIntent(unipayResponseModel.getData());
                        intent.putExtra("UNIPAY_PHONEPE_MERCHANT_ID", unipayResponseModel.getMerchant_order_id());
                        fragment.startActivityForResult(intent, 1004);

                    } else {
                        Meta meta = unipayResponseModel.getMeta();
                        giveControlBackToClient(unipayResponseModel, meta);
                    }

                } else {
                    Meta meta = unipayResponseModel.getMeta();
                    giveControlBackToClient(unipayResponseModel, meta);
                }

            } else {
                Meta meta = unipayResponseModel.getMeta();
                giveControlBackToClient(unipayResponseModel, meta);
            }
        } catch (PhonePeInitException e) {
            e.printStackTrace();
            giveControlBackToClient(null, null);
        }

    }

    public final Intent buildTransactionIntent(UnipayDataResponse unipayDataResponse) throws PhonePeInitException {
        HashMap<String, String> headers = new HashMap<>();
        // The callback URL and call mode from the server go to PhonePe as request headers,
        // alongside the base64 body, checksum and endpoint.
        headers.put("X-CALLBACK-URL", unipayDataResponse.getX_CALLBACK_URL());
        headers.put("X-CALL-MODE", unipayDataResponse.getX_CALL_MODE());

        TransactionRequest transactionRequest = new TransactionRequestBuilder()
                .setData(unipayDataResponse.getBase64Body())
                .setChecksum(unipayDataResponse.getChecksum())
                .setUrl(unipayDataResponse.getApiEndPoint())
                .setHeaders(headers)
                .build();

        Intent intent = PhonePe.getTransactionIntent(transactionRequest);
        return intent;
    }

    @Override
    public void giveControlBackToClient(UnipayResponseModel unipayResponseModel, Meta meta) {

        String message;
        int code;
        // With both arguments null the code is PARSING_ERROR_CODE, and its message is formatted
        // with the payment option label. Otherwise meta decides. For example, meta null with model
        // message "Declined" gives GENERIC_ERROR_CODE and "Declined", while meta with code 5 and
        // an empty message gives 5 and the generic error text.
        if (unipayResponseModel == null && meta == null) {
            code = StatusEnum.PARSING_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
        } else {

            code = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            message = meta == null ?
                    unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId())
                    : meta.getMessage() != null && !meta.getMessage().isEmpty() ? meta.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        }

        if (paymentCallback == null) paymentCallback = gatewayCallback;
        giveControlBackToClient(code, message);

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
        // Reads the order id that checkPaymentPending stored in the pending screen's intent.
        String merchantOrderId = data.getStringExtra("payment_pending_success_parameter");
        giveControlBackToClient(merchantOrderId);
    }

    @Override
    public void noAvailableInternetConnection(String NETWORK_URL, int requestCode) {
        // A lost connection on any request ends the flow with the internet error code and its
        // text.
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String url) {
        unipayResponseHandling(response, requestCode);
    }

    @Override
    public void onResponseReceived(UnipayResponseModel unipayResponseModel, String endPoint) {

    }

    @Override
    public void onNoResponseReceived(Boolean linking) {

    }
}
