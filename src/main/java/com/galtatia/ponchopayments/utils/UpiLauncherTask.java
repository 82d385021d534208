package com.galtatia.ponchopayments.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * After a UPI app (or collect request) returns, asks the payment back end for the order's status
 * and hands the reply, with the app's own response text, to the listener. It starts as soon as it
 * is created. While the back end can't be reached it retries every few seconds until ttlSeconds
 * have passed, then reports that no response came.
 */
public class UpiLauncherTask implements OkHttpTaskListener {

    /** The app or flow the response came from. */
    public enum UpiAppType {
        AXIS, PAYTM, PHONEPE, CREDPAY
    }

    public interface UpiFlowListener {
        /** The back end's status reply for the order, with the UPI app's response text. */
        void onResponseReceived(UnipayResponseModel unipayResponseModel, String customResponse);

        /** No usable reply before the time ran out; true when a request failed on the way. */
        void onNoResponseReceived(Boolean wasExceptionThrown);
    }

    private static final int REQUEST_CODE_STATUS = 6100;
    private static final long RETRY_DELAY_MS = 5000;

    private final WeakReference<Context> contextRef;
    private final String merchantOrderId;
    private final UpiFlowListener listener;
    private final UpiAppType appType;
    private final String appResponse;
    private final PaymentRequest paymentRequest;
    private final long deadline;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by the flow once the payment shows as pending; the pending screen polls from then on, so
     * this task stops.
     */
    public boolean paymentPending;

    public UpiLauncherTask(WeakReference<Context> contextRef, String merchantOrderId, UpiFlowListener listener,
                           int ttlSeconds, UpiAppType appType, String appResponse, PaymentRequest paymentRequest) {
        this.contextRef = contextRef;
        this.merchantOrderId = merchantOrderId;
        this.listener = listener;
        this.appType = appType;
        this.appResponse = appResponse;
        this.paymentRequest = paymentRequest;
        this.deadline = System.currentTimeMillis() + ttlSeconds * 1000L;
        requestStatus();
    }

    public UpiAppType getAppType() {
        return appType;
    }

    private void requestStatus() {
        Context context = contextRef.get();
        if (context == null || paymentPending) {
            return;
        }
        PaymentAPIs.initRequestCreator(paymentRequest);
        PaymentAPIs.fetchStatus(context, this, paymentRequest.getAuthToken(), REQUEST_CODE_STATUS, merchantOrderId);
    }

    private void retryOrGiveUp() {
        if (System.currentTimeMillis() + RETRY_DELAY_MS < deadline) {
            handler.postDelayed(this::requestStatus, RETRY_DELAY_MS);
        } else {
            listener.onNoResponseReceived(true);
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String message) {
        if (requestCode != REQUEST_CODE_STATUS || paymentPending) {
            return;
        }
        UnipayResponseModel model = null;
        try {
            model = new Gson().fromJson(response, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (model == null) {
            retryOrGiveUp();
        } else {
            listener.onResponseReceived(model, appResponse);
        }
    }

    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
        retryOrGiveUp();
    }
}
