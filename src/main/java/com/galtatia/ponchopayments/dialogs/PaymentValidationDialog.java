/*
 * Polls a backend until a payment order reaches a final state, while a non-cancelable progress
 * dialog is shown. The constructor builds the window and starts a CountDownTimer of
 * timeoutSeconds. It also posts the dialog itself, as a Runnable, to a Handler, and then shows it.
 * Each run calls requestValidation, which picks an API call by Gateway and by whether the request
 * uses the Unipay flow. Replies arrive in onTaskComplete, which reports through sendSuccess,
 * reposts run after 5000 ms, or closes through onBackPressed. The handler and timer are shared by
 * every path, and sendSuccess, onDetachedFromWindow and the UPI branch of onBackPressed cancel
 * both before notifying PaymentCallback.
 */
package com.galtatia.ponchopayments.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.R;
import com.galtatia.ponchopayments.RetryBanner;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.AxisUpiActivtiy;
import com.galtatia.ponchopayments.activity.PaytmIntentActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.utils.ThemeResources;
import com.galtatia.progressview.IndeterminateCircularProgress;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentValidationDialog extends Dialog implements OkHttpTaskListener, Runnable {


    private String orderId = "";
    private String referenceId = "";
    /**
     * Set to true when Gson parsing returns without throwing, and overwritten from the
     * callback_success field for codes 2208 and 2400.
     */
    private Boolean callbackSuccess = false;
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so the dialog has to
     * be built on a thread with a looper, normally the main thread.
     */
    Handler handler = new Handler();
    /**
     * Checked at each poll; once true, the next run closes the dialog instead of sending another
     * request.
     */
    public boolean finished = false;
    PaymentCallback listener;
    private IndeterminateCircularProgress loader;
    private RelativeLayout progressContainer;
    private int timeoutSeconds;
    private CountDownTimer timer;

    private Gateway gateway;
    private PaymentRequest request;
    private RetryBanner networkErrorView;
    /**
     * Most uses call get() without a null check, so the context must stay reachable while polling
     * runs; only sendSuccess and isUpiActivity test for null.
     */
    private WeakReference<Context> contextRef;


    /**
     * The dialog shows itself at the end of the constructor, so callers do not call show().
     * initViews must come before applyColors and startTimer, which use the views it binds.
     */
    public PaymentValidationDialog(WeakReference<Context> context, String orderId,
                                   PaymentCallback listener, int timeoutSeconds,
                                   Gateway gateway, String reference_id, PaymentRequest request) {

        super(context.get());
        this.orderId = orderId;
        this.listener = listener;
        this.timeoutSeconds = timeoutSeconds;
        this.gateway = gateway;
        this.referenceId = reference_id;
        this.request = request;
        this.contextRef = context;

        setContentView(R.layout.dialog_axis_payment);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = getWindow();
        window.setWindowAnimations(R.style.dialog_animation_fade);
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        initViews();

        applyColors();
        startTimer();
        setCancelable(false);
        show();
    }


    private void displayResponse(UnipayResponseModel resmodel, String response) {
        handleStatus(resmodel, response);
    }

    /**
     * Both arguments are ignored. The progress is hidden and closing goes through onBackPressed,
     * which only acts when the context is one of the UPI activities.
     */
    private void showFailure(UnipayResponseModel resModel, Meta meta) {
        progressContainer.setVisibility(View.GONE);
        onBackPressed();
    }

    /**
     * Only the three request codes used in the Unipay branch of requestValidation reach
     * handleStatus. A response under any other code takes no action, so the wait lasts until the
     * timer finishes.
     */
    private void handleFailure(String response, int responseCode, UnipayResponseModel resmodel) {
        if (resmodel != null) {
            if (responseCode == 4003 || responseCode == 4101)
                displayResponse(resmodel, response);
            else if (responseCode == 3601)
                displayResponse(resmodel, response);
        }
    }

    /**
     * The timer and pending polls are stopped before the listener runs, so no further request
     * fires afterwards. The dialog is dismissed only while it is showing and either the owner
     * activity or the context activity is not finishing. The context is cast to Activity, so it
     * has to be one.
     */
    private void sendSuccess(String response) {
        timer.cancel();
        handler.removeCallbacks(this);
        listener.onValidated(response);
        if (((getOwnerActivity() != null && !getOwnerActivity().isFinishing()) ||
                (contextRef.get() != null && !((Activity) contextRef.get())
                        .isFinishing())) && isShowing()) {
            dismiss();
        }
    }

    private void parseResponse(String response, int responseCode) {

        UnipayResponseModel resmodel = null;

        try {
            Gson gsonResponse = new Gson();
            // If Gson throws, resmodel stays null and the null branch below closes the dialog.
            resmodel = gsonResponse.fromJson(response, UnipayResponseModel.class);
            callbackSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (resmodel == null) {

            showFailure(null, null);

        } else {

            if (resmodel.getMeta() != null) {
                showFailure(null, resmodel.getMeta());
            } else {
                // The parsed response is handled only when no meta error is reported
                handleFailure(response, responseCode, resmodel);
            }
        }
    }

    private void initViews() {
        progressContainer = findViewById(R.id.relative_progress);
        loader = findViewById(R.id.circular_progress);
        // Tapping retry only hides the banner; no new request is sent from here.
        networkErrorView = new RetryBanner(findViewById(R.id.layout_nonetwork), "true", new RetryBanner.RetryListener() {
            @Override
            public void onRetryTapped() {
                networkErrorView.setVisible(false);
            }
        });
    }

    /**
     * A null success flag goes to showFailure, and true goes to sendSuccess. With false, a status
     * of PENDING or INITIATED (any case) polls again after 5000 ms. Any other status, or a null
     * status, also goes to sendSuccess with the raw body. For example, success false with status
     * "FAILED" still calls onValidated, so the callback has to read the body itself.
     */
    private void handleStatus(final UnipayResponseModel response, String rawResponse) {

        if (response.getSuccess() != null) {

            if (response.getSuccess()) {

                sendSuccess(rawResponse);

            } else {

                if (response.getStatus() != null) {

                    if (response.getStatus().equalsIgnoreCase("PENDING") || (response.getStatus().equalsIgnoreCase("INITIATED"))) {

                        // Payment still in progress, poll again later
                        handler.postDelayed(this, 5000);
                    } else {

                        sendSuccess(rawResponse);
                    }

                } else {

                    sendSuccess(rawResponse);
                }
            }

        } else {

            showFailure(response, response.getMeta());

        }
    }

    private void applyColors() {
        loader.setOuterColor(contextRef
                .get().getResources().getColor(ThemeResources.getProgressColor()));
        loader.setImgRes(contextRef.get().getResources().getDrawable(ThemeResources.getProgressDrawable()));
    }

    /**
     * Outside the Unipay flow, PaymentApi is called with the order and reference ids for AXIS and
     * PAYTM only. A PHONEPE gateway there sends no request.
     */
    private void requestValidation() {

        if (!request.isUnipayFlow()) {

            if (gateway == Gateway.AXIS) {

                PaymentApi.validateAxisPayment(contextRef.get(), this,
                        request.getAuthToken(), orderId, referenceId);

            } else if (gateway == Gateway.PAYTM) {

                PaymentApi.validatePaytmPayment(contextRef.get(), this,
                        request.getAuthToken(), orderId, referenceId);
            }

        } else {

            // The request codes 4003, 4101 and 3601 passed below are the same codes handleFailure
            // accepts.
            Map<String, Object> data = new HashMap<>();

            if (gateway == Gateway.AXIS) {

                data.put("merchant_order_id", orderId);
                PaymentAPIs.validatePayment(
                        contextRef.get(), this,
                        request.getAuthToken(), 4003, "s2s",
                        "validate_payment", data);

            } else if (gateway == Gateway.PAYTM) {

                data.put("ORDERID", orderId);
                data.put("upi_flow_type", "intent");
                PaymentAPIs.validatePayment(
                        contextRef.get(), this,
                        request.getAuthToken(), 4101, "s2s",
                        "validate_payment", data);

            } else if (gateway == Gateway.PHONEPE) {

                data.put("merchant_order_id", orderId);
                // The map filled above is not passed on; fetchStatus receives orderId directly.
                PaymentAPIs.fetchStatus(contextRef.get(),this,
                        request.getAuthToken(), 3601, orderId);

            }
        }
    }

    /**
     * Returns true only when the live context is a PaytmIntentActivity or an AxisUpiActivtiy;
     * otherwise onBackPressed does nothing.
     */
    private boolean isUpiActivity() {
        return contextRef.get() != null
                && (contextRef.get() instanceof PaytmIntentActivity || contextRef.get() instanceof AxisUpiActivtiy);
    }

    /**
     * The first poll is posted after 1 ms, and later polls only come from reposts after replies.
     * With timeoutSeconds of 120 the timer runs 120000 ms in 1000 ms ticks, does nothing per tick,
     * and calls onBackPressed at the end.
     */
    public void startTimer() {
        progressContainer.setVisibility(View.VISIBLE);
        handler.postDelayed(this, 1);
        timer = new CountDownTimer(timeoutSeconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onBackPressed();
            }

        };
        timer.start();
    }

    /**
     * Nothing is reposted here, so no further poll is sent unless another path schedules one; the
     * wait ends with the timer.
     */
    @Override
    public void noAvailableInternetConnection(String taskName, int taskCode) {
    }

    /**
     * setCancelable(true) comes before super.onBackPressed because Dialog only cancels on back
     * when it is cancelable. Any exception is printed and swallowed. The listener can receive
     * onDismissed(true) both here and from onDetachedFromWindow, so it should accept repeats.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isUpiActivity()) {
                setCancelable(true);
                super.onBackPressed();
                handler.removeCallbacks(this);
                timer.cancel();
                listener.onDismissed(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs whenever the window is removed, including after sendSuccess or run dismiss the dialog.
     * In that case the listener sees onValidated followed by onDismissed(true).
     */
    @Override
    public void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            setCancelable(true);
            handler.removeCallbacks(this);
            timer.cancel();
            listener.onDismissed(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int responseCode, String taskName) {

        // A 498 response is dropped entirely: nothing is reposted and the dialog stays open until
        // the timer ends.
        if (responseCode != 498) {
            switch (responseCode) {

                case 2208:

                    try {
                        JSONObject callbackObj = new JSONObject(response);
                        // Boolean.valueOf is true only for "true" in any letter case. "TRUE"
                        // reports success, while "false" or "yes" polls again after 5000 ms. A
                        // missing key throws JSONException, which closes the dialog through
                        // onBackPressed.
                        callbackSuccess = Boolean.valueOf(callbackObj.getString("callback_success"));
                        if (callbackSuccess) {

                            sendSuccess(response);

                        } else {

                            handler.postDelayed(this, 5000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onBackPressed();
                    }
                    break;

                // Handled the same way as 2208.
                case 2400:

                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("callback_success");
                        callbackSuccess = Boolean.valueOf(status);
                        if (callbackSuccess) {

                            sendSuccess(response);
                        } else {

                            handler.postDelayed(this, 5000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onBackPressed();
                    }
                    break;
                // Every other code is parsed as a UnipayResponseModel.
                default:
                    parseResponse(response, responseCode);
                    break;
            }
        }
    }


    /**
     * Each poll is a separate post of this Runnable, so setting finished stops the chain at the
     * next run.
     */
    @Override
    public void run() {
        if (!finished) {
            requestValidation();
        } else {
            setCancelable(true);
            handler.removeCallbacks(this);
            timer.cancel();
            dismiss();
        }
    }

    /**
     * onValidated receives the raw response body. Every call to onDismissed in this class passes
     * true.
     */
    public interface PaymentCallback {
        void onValidated(String response);

        void onDismissed(Boolean md);
    }

    public enum Gateway {
        PAYTM,
        AXIS,
        PHONEPE
    }
}
