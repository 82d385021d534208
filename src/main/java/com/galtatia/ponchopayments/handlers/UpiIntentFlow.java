/*
 * Opens a chosen UPI app with an explicit ACTION_VIEW intent, then passes the app's reply to a
 * validation dialog. beginPayment stores the context, fragment and request, then sends either a
 * legacy intent request or a Unipay initiate request (4600). onTaskComplete routes code 3300 to
 * handleS2sResponse and every other code to handleResponse. Both paths take the target package
 * from the payment option code and keep only the apps that CommonUtils.getWhitelistedApps returns
 * for it. They launch the first with request code 1008 and record ttl and merchantOrderId for
 * handleActivityResult.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.dialogs.PaymentValidationDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ValidationCallback so the dialog built in handleActivityResult can report back
 * through onValidated.
 */
public class UpiIntentFlow  extends WalletRequestBase implements PaymentValidationDialog.ValidationCallback {

    private PaymentRequest paymentRequest4;
    /**
     * Held strongly, so the methods here call it without null checks.
     */
    private Context context;
    private Fragment fragment;
    private PaymentCallback paymentListener;
    /**
     * Set on each launch path; its first entry is the app that is launched.
     */
    private List<ResolveInfo> whitelistedApps;
    /**
     * Recorded at launch together with merchantOrderId and passed to the validation dialog.
     */
    private int ttl;
    private String merchantOrderId;
    /**
     * Legacy reply, kept so getPaymentCode can read its data, time_to_live and merchant_txn_id.
     */
    private JSONObject jsonResponse;

    private void handleUnipayResponse(UnipayResponseModel responseModel) {
        // Requires success TRUE and a non-empty link in data; anything else goes to
        // notifyErrorFromResponse.
        if ( !(responseModel.getSuccess() !=null && responseModel.getSuccess() && responseModel.getData()!=null &&
                responseModel.getData().getLink() != null && !responseModel.getData().getLink().isEmpty())) {
            notifyErrorFromResponse(responseModel, responseModel.getMeta());
        }else {

            // The option code must contain "-", and the package is its second part:
            // "upi-com.example.pay" yields com.example.pay, and "a-b-c" uses only "b".
            if (!paymentRequest4.getPaymentOption().getCode().contains("-")) {
                notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            } else {
                String[] pkgNames = paymentRequest4.getPaymentOption().getCode().split("-");

                // Covers codes such as "upi-", where split drops the trailing empty part and
                // leaves a single element.
                if (pkgNames.length < 2) {
                    notifyError(900, context.getString(R.string.text_payment_option_selection_error, paymentRequest4.getPaymentOption().getLabel()));
                } else {
                    String[] packageLists = new String[]{((pkgNames[1]))};
                    Uri intentUri = Uri.parse(responseModel.getData().getLink());

                    // Only that one package is passed, together with the link URI; an empty result
                    // is reported as a failed payment.
                    whitelistedApps = CommonUtils.getWhitelistedApps(context, packageLists, intentUri);
                    if (whitelistedApps.size() > 0) {
                        try {
                            // Any exception from the launch becomes a failed-payment error.
                            launchUpiIntent(responseModel, intentUri);
                        } catch (Exception e) {
                            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest4.getPaymentOption().getLabel()));
                        }
                    } else {
                        notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest4.getPaymentOption().getLabel()));
                    }
                }
            }
        }
    }

    /**
     * Targets the first whitelisted app's activity directly. FLAG_ACTIVITY_NEW_DOCUMENT opens it
     * as a separate document task. ttl and merchantOrderId are stored only after
     * startActivityForResult returns, so a launch that throws leaves the previous values.
     */
    private void launchUpiIntent(UnipayResponseModel responseModel, Uri intentUri) {

            Intent launchIntent = new Intent(Intent.ACTION_VIEW, intentUri);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            launchIntent.setComponent(new ComponentName(whitelistedApps.get(0).activityInfo.packageName, whitelistedApps.get(0).activityInfo.name));
            fragment.startActivityForResult(launchIntent, 1008);
            ttl = responseModel.getData().getTtl();
            merchantOrderId = responseModel.getMerchant_order_id();

    }

    /**
     * Legacy counterpart of launchUpiIntent, reading the link, time_to_live and merchant_txn_id
     * from jsonResponse. handleS2sResponse must have set jsonResponse and whitelistedApps first. A
     * missing key throws JSONException to that caller, and time_to_live and merchant_txn_id are
     * read only after the launch.
     */
    public void getPaymentCode() throws JSONException{

            String code = jsonResponse.getString("data");
            Uri laUri = Uri.parse(code);

            Intent launchIntent = new Intent(Intent.ACTION_VIEW, laUri);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            launchIntent.setComponent(new ComponentName(whitelistedApps.get(0).activityInfo.packageName, whitelistedApps.get(0).activityInfo.name));
            fragment.startActivityForResult(launchIntent, 1008);
            ttl = jsonResponse.getInt("time_to_live");
            merchantOrderId = jsonResponse.getString("merchant_txn_id");

    }

    /**
     * A null result intent is reported as a selection error. Otherwise the app's "response" extra,
     * the saved merchantOrderId and ttl, and the request go to a new PaymentValidationDialog for
     * the AXIS gateway, with this as its callback; the dialog object is not kept.
     */
    public void handleActivityResult(@Nullable Intent data) {

        if (data == null) {
            notifyError(900, context.getString(R.string.text_payment_option_selection_error, paymentRequest4.getPaymentOption().getLabel()));
        } else {
            String response =  data.getStringExtra("response");
            PaymentValidationDialog paymentValidationDialog = new PaymentValidationDialog(new WeakReference<>(context),merchantOrderId,this,ttl,
                    PaymentValidationDialog.Gateway.AXIS,response,paymentRequest4);
        }
    }


    @Override
    public void sendWalletRequest(PaymentRequest paymentRequest, String gatewayAction, OkHttpTaskListener taskListener, Context context) {
        // Sends the Axis intent request with the auth token, address, redemption flag, option id
        // as text, order time, cash order id and outlet service type, with this as listener.
        PaymentApi.requestAxisIntent(UpiIntentFlow.this, paymentRequest.getAuthToken(), paymentRequest.getAddress(), (paymentRequest.isCurrencyReedemed()), (String.valueOf(paymentRequest.getPaymentOption().getId())),
                paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), paymentRequest.getOutletServiceType(), context);
    }

    @Override
    public void beginPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentListener = paymentCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest4 = paymentRequest;
        init(paymentRequest, null, paymentCallback, context);
        // Non-Unipay requests take the legacy path; Unipay requests go through requestUpiIntent.
        if(!paymentRequest.isUnipayFlow())
        sendWalletRequest(paymentRequest, PaymentConstants.AXIS_GENERATE_INTENT, UpiIntentFlow.this, context);
        else
            requestUpiIntent();
    }

    @Override
    public void onDismissed(Boolean status) {

    }

    /**
     * Legacy reply: a meta envelope with the link in data. It repeats the package checks of
     * handleUnipayResponse, and any JSON error, including a missing meta or data key, becomes a
     * parsing error.
     */
    public void handleS2sResponse(String responseString){
        try {
            jsonResponse = new JSONObject(responseString);
            Meta meta = (new Gson().fromJson(jsonResponse.getJSONObject("meta").toString(), Meta.class));
            if (meta == null || meta.isError()) {
                notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode(), meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage() );
            } else {


                if (!paymentRequest4.getPaymentOption().getCode().contains("-")) {
                    notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
                } else {
                    String[] pkgNames = paymentRequest4.getPaymentOption().getCode().split("-");

                    if (pkgNames.length < 2) {
                        notifyError(900, context.getString(R.string.text_payment_option_selection_error, paymentRequest4.getPaymentOption().getLabel()));
                    } else {
                        String[] packageLists = new String[]{((pkgNames[1]))};
                        Uri intentUri = Uri.parse(jsonResponse.getString("data"));

                        whitelistedApps = CommonUtils.getWhitelistedApps(context, packageLists, intentUri);
                        if (whitelistedApps.size() > 0) {
                            try {
                                getPaymentCode();
                            }  catch (ActivityNotFoundException e) {
                                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest4.getPaymentOption().getLabel()));
                            }
                        } else {
                            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest4.getPaymentOption().getLabel()));
                        }
                    }
                }
            }
        }catch (JSONException e) {
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest4.getPaymentOption().getLabel()));
            e.printStackTrace();
        }
    }

    public void handleResponse(String responseString,int requestID){

            UnipayResponseModel responseModel = parseResponse(responseString);

            // Only the Unipay initiate request (4600) is expected here. Any other code becomes a
            // generic error. parseResponse has already reported a null result.
            if(requestID == 4600) {
                if(responseModel != null)
                    handleUnipayResponse(responseModel);
            } else
                notifyStatusError(StatusEnum.GENERIC_ERROR_CODE);

    }

    /**
     * Unipay initiate request under code 4600, the only code that handleResponse acts on.
     */
    public void requestUpiIntent() {
        Map<String,Object> params = new HashMap<>();
        params.put("upi_flow_type","intent");
        PaymentApi.sendUnipayRequest(context, this, paymentRequest4.getAuthToken() , 4600,
                "s2s" , "initiate_payment", params);
    }

    @Override
    public void onValidated(String response) {

        // Forwards the validated response to the PaymentFragment under the key
        // GENERIC_UPI_S2S_RESPONSE.
        Intent intentResponse = new Intent();
        intentResponse.putExtra("GENERIC_UPI_S2S_RESPONSE", response);
        ((PaymentFragment)fragment).onPaymentConfirmation(intentResponse, "GENERIC_UPI_S2S_RESPONSE");

    }


    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
        // Reports the loss for any request code; no retry is made.
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseString, int requestCode, String status) {
        if(requestCode == 3300) {
            handleS2sResponse(responseString);
        }else
            handleResponse(responseString,requestCode);
    }

}
