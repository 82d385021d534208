/*
 * Starts a UPI intent payment and opens AxisUpiActivtiy with a payment link, timer, allowed app
 * list and merchant transaction id, using request code 1006. startPaymentFlow calls either the
 * older endpoint through sendWalletRequest with AXIS_GENERATE_INTENT, or unipay initiate_payment
 * with code 4000. onTaskComplete sends 3700 replies to parseUpiResponse and all others to
 * handleUpiServerResponse. parseUpiResponse fills resp1 and whitelistedApps, which getPaymentCode
 * then reads.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.AxisUpiActivtiy;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AxisUpiHandler extends WalletRequestBase {
    protected Fragment fragment;
    protected Context context;
    protected PaymentCallback paymentCallback;
    protected String[] whitelistedApps;
    protected PaymentRequest paymentRequest2;
    protected JSONObject resp1;

    /**
     * The timer is 180 unless the server sends a ttl, for example a ttl of 300 gives 300. The
     * caller has already checked that data and the app list are non-null.
     */
    private void launchAxisUpiActivity(UnipayResponseModel response) {
        Intent intent = new Intent(context, AxisUpiActivtiy.class);
        int timer = 3 * 60;
        if (response.getData().getTtl() != null) {
            timer = response.getData().getTtl();
        }
        intent.putExtra(AxisUpiActivtiy.TIMER_EXTRA_KEY, timer);
        intent.putExtra(AxisUpiActivtiy.URI_EXTRA_KEY, response.getData().getLink());
        String[] whitelistedApps = response.getData().getWhitelisted_apps().toArray(new String[0]);
        intent.putExtra("valid_apps", whitelistedApps);
        intent.putExtra("merchant_txn_id", response.getMerchant_order_id());
        fragment.startActivityForResult(intent, 1006);
    }

    /**
     * A success flag that is null or false, missing data or a missing app list all go to the error
     * path.
     */
    private void handleUpiResponse(UnipayResponseModel response) {
        if (response.getSuccess() == null || !response.getSuccess() || response.getData() == null ||
                response.getData().getWhitelisted_apps() == null) {
            notifyErrorFromResponse(response, response.getMeta());
        } else {
            whitelistedApps = response.getData().getWhitelisted_apps().toArray(new String[0]);
            launchAxisUpiActivity(response);
        }

    }

    /**
     * Reads "data", "time_to_live" and "merchant_txn_id" from the top level of resp1. A missing
     * key throws JSONException to the caller.
     */
    public void getPaymentCode() throws JSONException {
        Intent intent = new Intent(context, AxisUpiActivtiy.class);
        String link = resp1.getString("data");
        intent.putExtra(AxisUpiActivtiy.URI_EXTRA_KEY, link);
        intent.putExtra(AxisUpiActivtiy.TIMER_EXTRA_KEY, resp1.getInt("time_to_live"));
        intent.putExtra("valid_apps", whitelistedApps);
        intent.putExtra("merchant_txn_id", resp1.getString("merchant_txn_id"));
        fragment.startActivityForResult(intent, 1006);
    }

    @Override
    public void startPaymentFlow(PaymentCallback callback, Fragment fragment, Context context, PaymentRequest request) {
        this.paymentCallback = callback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest2 = request;
        init(request, null, callback, context);
        if (!paymentRequest2.isUnipayFlow()) {
            sendWalletRequest(request, PaymentConstants.AXIS_GENERATE_INTENT, this, context);
        } else {
            requestUpiIntent();
        }
    }

    public void parseUpiResponse(String response) {
        try {
            resp1 = new JSONObject(response);
            Gson gson = new Gson();
            Meta meta = gson.fromJson(resp1.getJSONObject("meta").toString(), Meta.class);
            Type type = new TypeToken<List<String>>() {
            }.getType();
            // The app list is read before meta is checked, so a reply without "whitelisted_apps"
            // becomes a parsing error even when meta carries the real error.
            List<String> data2 = gson.fromJson(resp1.getJSONArray("whitelisted_apps").toString(), type);
            whitelistedApps = data2.toArray(new String[0]);
            if (meta == null || meta.isError()) {
                int statusCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                String message = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
                notifyError(statusCode, message);
            } else {
                getPaymentCode();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parsing error message is formatted with the payment option's label.
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest2.getPaymentOption().getLabel()));
        }
    }

    public void handleUpiServerResponse(String response, int requestCode) {
        UnipayResponseModel apiResponse = parseResponse(response);
        if (apiResponse == null) return;
        // Only 4000, the initiate_payment request from requestUpiIntent, is handled. Other codes
        // are ignored.
        if (4000 == requestCode)
            handleUpiResponse(apiResponse);
    }

    public void requestUpiIntent() {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("upi_flow_type", "intent");
        PaymentApi.unipayInitiatePayment(context, this, paymentRequest2.getAuthToken(), 4000, "s2s", "initiate_payment", extras);
    }

    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, final String response, int requestCode, String message) {
        // 3700 replies go to the older JSON parser.
        if (requestCode == 3700) {
            parseUpiResponse(response);
        } else
            handleUpiServerResponse(response, requestCode);
    }
}
