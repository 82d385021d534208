/*
 * Runs a UPI payment through the client object that c.a() returns. It first gets intent data from
 * the server, then hands a readiness request to the client's d call. Depending on the Boolean task
 * result, it either launches the client or falls back to a collect-flow activity, and then polls
 * the server for the outcome. beginPayment must run first, because it sets the fragment, weak
 * context, request and client that every later step reads. Server replies come back through
 * onTaskComplete, keyed by request code. Polling reposts this object on a shared Handler every 5
 * seconds under a countdown timer, and getPaymentCode stops both.
 */
package com.galtatia.ponchopayments.handlers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.GooglePay.AllowedPaymentMethods;
import com.galtatia.models.payment.GooglePay.GooglePayIntentModule;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.GooglePayCollectFlowActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so that run() can be posted to handler to repeat the status check.
 */
public class GooglePayIntentFlow extends WalletRequestBase implements Runnable {
    private  PaymentCallback paymentListener;
    private GooglePayIntentModule intentModule;
    private String transactionRef;
    private Fragment fragment;
    /**
     * Held weakly so the flow does not keep the Activity alive; each use re-reads get(), and many
     * paths report a generic error when it returns null.
     */
    private WeakReference<Context> contextRef2;
    private PaymentRequest paymentRequest5;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that built
     * this object; it carries the queued 5-second status polls.
     */
    private final Handler handler = new Handler();
    /**
     * Set by startTimeout and null until the first status check; while null, getPaymentCode does
     * nothing.
     */
    private CountDownTimer timeoutTimer;
    private com.google.android.apps.nbu.paisa.inapp.client.api.a tezClient;
    private String merchantOrderId;

    /**
     * Handles the Unipay initiate reply (request code 3900). It stores the intent data and builds
     * the readiness request before checking success, so intentModule is replaced even when the
     * reply is then reported as an error. For versions 2 and 0 the request is
     * {"apiVersion":2,"apiVersionMinor":0,"allowedPaymentMethods":[{"type":"UPI"}]}.
     */
    private void handleIntentData(UnipayResponseModel responseModel,String response){

        try {
            intentModule =responseModel.getData().getIntent_data();
            JSONObject isRead = new JSONObject();
            JSONObject paymentMethods = new JSONObject();
            JSONArray allowedPaymentMethods = new JSONArray();
            isRead.put("apiVersion",intentModule.getApiVersion());
            isRead.put("apiVersionMinor", intentModule.getApiVersionMinor());
            paymentMethods.put("type", "UPI");
            allowedPaymentMethods.put(paymentMethods);
            isRead.put("allowedPaymentMethods",allowedPaymentMethods);

            // Proceeds only when success is TRUE and a non-empty merchant order id came back; a
            // null or false success, or a missing or empty id, goes to notifyErrorFromResponse.
            if(!(responseModel.getSuccess() != null && responseModel.getSuccess() && responseModel.getMerchant_order_id()!=null && !responseModel.getMerchant_order_id().isEmpty())){
                notifyErrorFromResponse(responseModel,responseModel.getMeta());
            }else {

                // Kept for the Unipay status poll, which sends it as merchant_order_id.
                merchantOrderId=responseModel.getMerchant_order_id();
                // The intent module is serialised again with Gson and later passed to the client
                // unchanged.
                verifyReadiness(isRead.toString(), new Gson().toJson(intentModule));
            }

        } catch (Exception e) {
            // Reached on null data, JSON errors, or the NoSuchAlgorithmException that
            // verifyReadiness throws for a null task; it is reported with no response model or
            // meta.
            notifyErrorFromResponse(null,null);
            e.printStackTrace();
        }
    }

    /**
     * Handles a Unipay status reply (3902). TRUE stops the timer and queued polls, then hands the
     * raw reply to the PaymentFragment. FALSE schedules another check in 5 seconds while the
     * Activity is alive; otherwise it only stops polling and reports nothing. A null success is
     * reported as an error.
     */
    private void handleCheckStatus(UnipayResponseModel responseModel,String response){

        if(responseModel.getSuccess() != null){
            if(responseModel.getSuccess()){
                getPaymentCode();
                Intent intent = new Intent();
                intent.putExtra("google_pay_check_status_response", response);
                ((PaymentFragment)fragment).onPaymentConfirmation(intent, "google_pay_check_status_response");
            }else {
                // The context is cast to Activity here, so beginPayment must be given an Activity
                // context.
                if (contextRef2.get() != null && !((Activity) contextRef2.get()).isFinishing())
                    handler.postDelayed(this, 5000);
                else {
                    getPaymentCode();
                }
            }
        }else
            notifyErrorFromResponse(responseModel,responseModel.getMeta());
    }

    /**
     * isReadyToPayRequest goes to the client's d call; data is only carried into the listener for
     * launchTez. The listener runs after the task completes, so this method returns before either
     * branch is taken.
     */
    private void verifyReadiness(final String isReadyToPayRequest, final String data) throws NoSuchAlgorithmException {


        if (contextRef2.get() == null)
        {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        Task<Boolean> readinessTask = tezClient.d(contextRef2.get(), isReadyToPayRequest);
        if(readinessTask == null) {
            // A null task becomes NoSuchAlgorithmException, which both callers catch:
            // handleIntentData reports a response error, and the 3700 branch reports a parsing
            // error.
            throw new NoSuchAlgorithmException();
        } else {
            readinessTask.addOnCompleteListener(
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {

                            // This runs later inside the listener, outside the callers' try
                            // blocks, so a failed task or a null result is caught here.
                            boolean result;
                            try {
                                result = task.getResult(RuntimeException.class);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                                notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
                                return;
                            }
                            // True launches the client with the intent data; false opens the
                            // collect-flow activity instead.
                            if(result) {
                                launchTez(data);
                            }else{
                              launchCollectActivity();
                            }
                        }
                    });
        }
    }

    /**
     * Passes the fragment, the serialised intent module and request code 2009 to the client's g
     * call; 2009 identifies this launch when a result returns to the fragment.
     */
    private void launchTez(String data) {

        try {
            // Failures here show a dialog and end the flow with an error.
            tezClient.g(fragment, data, 2009);

        } catch (Exception e) {
            e.printStackTrace();

            showError("An error has occurred within the Tez SDK while creating the request. Please check the log for more details.");
            // showError already reports when the context is gone.
            if (contextRef2.get() != null)
                notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
        }
    }

    /**
     * Unwraps nested JSON that arrived as quoted strings: backslashes are stripped, then the
     * quotes around "{ and }" are dropped. For example, {"token":"{\"signedMessage\":\"{...}\"}"}
     * becomes {"token":{"signedMessage":{...}}}. A missing key anywhere on the path throws
     * JSONException, which onIntentResult reports as a failed payment.
     */
    private String extractTransactionId(Intent data) throws JSONException {

        String response = com.google.android.apps.nbu.paisa.inapp.client.api.d.a(data);
        response = response.replaceAll("\\\\", "").replaceAll("\"\\{", "{").replaceAll("\\}\"", "}");

        JSONObject obj2 = new JSONObject(response);
        // Path walked: paymentMethodData, tokenizationData, token, signedMessage,
        // paymentMethodDetails, then the transactionId string.
        JSONObject obj = obj2.getJSONObject("paymentMethodData");
        obj = obj.getJSONObject("tokenizationData");
        obj = obj.getJSONObject("token");
        obj = obj.getJSONObject("signedMessage");
        obj = obj.getJSONObject("paymentMethodDetails");
        String result = obj.getString("transactionId");

        return result;
    }

    private void startTimeout(){

        // Runs for 3*60*1000 + 5000 = 185000 ms (3 minutes 5 seconds) and ticks every second with
        // an empty onTick. At one poll per 5 seconds, that allows about 37 status checks before
        // onFinish reports a failed payment.
        timeoutTimer= new CountDownTimer((3 * 60 * 1000) + 5000, 1000) {
            public void onTick(long l) {
            }

            public void onFinish() {
                // Removes queued polls before reporting, so no scheduled run() fires after the
                // failure.
                getPaymentCode();
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId()): "Something Went Wrong");

            }
        }.start();
    }

    /**
     * Shows a dialog on the weakly held context; when that context is gone, a generic error is
     * reported instead and no dialog appears.
     */
    private void showError(final String error) {

        if (contextRef2.get() == null)
        {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }

        AlertDialog dialog = new AlertDialog.Builder(contextRef2.get())
                .setTitle("Error Occurred")
                .setMessage(error)
                .show();
    }

    /**
     * Sends one status request. It is called first from onIntentResult and then by run() on each
     * poll. Without intent data it reports a fetch-status error, because the legacy path needs the
     * first allowed payment method.
     */
    private void checkPaymentStatus() {

        if(intentModule==null){
            notifyError(StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getCode(),contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.FETCH_PAYMENT_STATUS_ERROR_CODE.getResourceId()): "Something Went Wrong");
            return;
        }

        if (contextRef2.get() == null)
        {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }

        // Legacy path: sends the transaction id taken from the result intent, together with the
        // transactionReferenceId of the first allowed payment method.
        if(!paymentRequest5.isUnipayFlow())
             PaymentApi.checkGooglePayStatus(this, paymentRequest5.getAuthToken(), "intent", transactionRef, ((AllowedPaymentMethods) intentModule.getAllowedPaymentMethods().get(0)).getParameters().getTransactionReferenceId(), contextRef2.get());
        else {
            // Unipay path: only merchant_order_id is sent, under request code 3902, so the reply
            // reaches handleCheckStatus.
            Map<String, Object> params = new HashMap<>();
                    params.put("merchant_order_id",merchantOrderId);
                    PaymentApi.sendUnipayStatusRequest(contextRef2.get(), this, paymentRequest5.getAuthToken(), 3902,
                            "s2s" , "validate_payment", params);
        }

    }

    @Override
    public void run() {
        checkPaymentStatus();
    }


    /**
     * Stops the timeout and removes every queued run() callback; it is called on each terminal
     * outcome. The handler is final and never null, so only a null timer skips this cleanup.
     */
    public void getPaymentCode() {

        if(timeoutTimer!=null && handler!=null) {
            timeoutTimer.cancel();
            handler.removeCallbacks(this);
        }
    }

    /**
     * A null intent counts as a failed payment. Otherwise the legacy path first needs the
     * transaction id, while the Unipay path relies on the merchantOrderId saved earlier. The
     * timeout starts before the first check, so every later poll is bounded by it.
     */
    public void onIntentResult(Intent data) {


        if (data == null) {
            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(),contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest5.getPaymentOption().getLabel()): "Something Went Wrong");
        } else {
            try {
                if(!paymentRequest5.isUnipayFlow())
                transactionRef = extractTransactionId(data);

                startTimeout();
                checkPaymentStatus();

            } catch (JSONException e) {
                e.printStackTrace();
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(),contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest5.getPaymentOption().getLabel()): "Something Went Wrong");
            }
        }
    }

    /**
     * Stores the callback, fragment, request and a weak context, then starts the server request:
     * the legacy wallet request for non-Unipay flows, initiatePayment (3900) otherwise. Every
     * other method here depends on these fields, so this must run first.
     */
    @Override
    public void beginPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentListener = paymentCallback;
        this.fragment = fragment;
        contextRef2 = new WeakReference<Context>(context);
        paymentRequest5 = paymentRequest;
        init(paymentRequest, null, paymentCallback, contextRef2.get());
        tezClient = com.google.android.apps.nbu.paisa.inapp.client.api.c.a();
        if(!paymentRequest5.isUnipayFlow())
        sendWalletRequest(paymentRequest, PaymentConstants.GOOGLE_PAY_INITIATE_INTENT, GooglePayIntentFlow.this, contextRef2.get());
        else
            initiatePayment();
    }

    /**
     * Only 3900 and 3902 are acted on; any other code, or a reply that parseResponse does not turn
     * into a model, leads to no further call here.
     */
    public void handleResponse(String responseString,int requestID) {

            UnipayResponseModel responseModel = parseResponse(responseString);
            if (responseModel != null) {
                switch (requestID) {
                    case 3900:
                        handleIntentData(responseModel,responseString);
                        break;
                    case 3902:
                        handleCheckStatus(responseModel,responseString);
                        break;
                }
            }

    }

    /**
     * The collect-flow activity's result returns to the fragment with request code 1007.
     */
    public void launchCollectActivity() {
        if (contextRef2.get() == null)
        {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        Intent intent = new Intent(contextRef2.get(), GooglePayCollectFlowActivity.class);
        fragment.startActivityForResult(intent, 1007);
    }

    public void handleErrorIntent(Intent data) {
        // Defaults to 8 when errorCode is absent. Only 409 is reported, as code 900 with the
        // account-error text; any other value, the default included, reports nothing.
        int status = data.getIntExtra("errorCode", 8);
        if (status == 409) {
            notifyError(900, contextRef2.get() != null ? contextRef2.get().getString(R.string.text_google_pay_account_error): "Something Went Wrong");
        }
    }

    /**
     * Unipay initiate request under code 3900, sending the intent flow type and the customer's
     * phone number.
     */
    public void initiatePayment() {

        if (contextRef2.get() == null)
        {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("upi_flow_type","intent");
        params.put("client_phone_number",paymentRequest5.getCustomer().getPhone_no());
        PaymentApi.sendUnipayRequest(contextRef2.get(), this, paymentRequest5.getAuthToken(), 3900,
                "s2s" , "initiate_payment", params);
    }

    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
        // Polling and the timeout are stopped first, so a lost connection ends the flow with this
        // single error instead of further polls.
        getPaymentCode();
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()): "Something Went Wrong");
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseString, int requestCode, String status) {
        switch(requestCode) {
            // Legacy initiate reply, a meta/data envelope. The readiness request is built from
            // data before meta is checked. A missing key, a null field or a null readiness task
            // all end in a parsing error.
            case 3700:
                try {
                    JSONObject jsonResponse = new JSONObject(responseString);
                    Meta meta = (new Gson().fromJson(jsonResponse.getJSONObject("meta").toString(), Meta.class));
                    intentModule =new Gson().fromJson(jsonResponse.getJSONObject("data").toString(), GooglePayIntentModule.class);
                    JSONObject isRead = new JSONObject();
                    JSONObject paymentMethods = new JSONObject();
                    JSONArray allowedPaymentMethods = new JSONArray();
                    isRead.put("apiVersion",intentModule.getApiVersion());
                    isRead.put("apiVersionMinor", intentModule.getApiVersionMinor());
                    paymentMethods.put("type", "UPI");
                    allowedPaymentMethods.put(paymentMethods);
                    isRead.put("allowedPaymentMethods",allowedPaymentMethods);

                    // A null meta, or one flagged as an error, is reported with the meta's own
                    // code and message when it has them.
                    if (meta == null || meta.isError()) {
                        notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode(), meta == null ? contextRef2.get().getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage());
                    } else {
                        verifyReadiness(isRead.toString(), new Gson().toJson(intentModule));

                    }

                } catch (JSONException | NoSuchAlgorithmException | NullPointerException e) {
                    notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest5.getPaymentOption().getLabel()): "Something Went Wrong");
                    e.printStackTrace();
                }
                break;
            // Legacy status reply. callback_success is read as a string, and only "true", in any
            // letter case, confirms the payment; any other value queues another check in 5
            // seconds. Unlike handleCheckStatus, this branch does not test whether the Activity is
            // finishing.
            case 3201:
                try {
                    JSONObject jsonResponse = new JSONObject(responseString);
                    if(Boolean.valueOf(jsonResponse.getString("callback_success"))){
                        getPaymentCode();
                        Intent intent = new Intent();
                        intent.putExtra("google_pay_check_status_response", responseString);
                        ((PaymentFragment)fragment).onPaymentConfirmation(intent, "google_pay_check_status_response");
                    }else{
                        handler.postDelayed(this, 5000);
                    }
                } catch (JSONException e) {
                    notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), contextRef2.get() != null ? contextRef2.get().getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest5.getPaymentOption().getLabel()): "Something Went Wrong");
                    e.printStackTrace();
                }
                break;
            default:
                handleResponse(responseString,requestCode);
                break;
        }
    }
}
