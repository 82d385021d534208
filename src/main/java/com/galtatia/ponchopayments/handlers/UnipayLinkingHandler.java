/*
 * Checks eligibility and linking for the option behind LazyPayEligibility, then opens the matching
 * activity. beginPayment stores the shared state and picks one of two requests.
 * startPaymentRequest calls the eligibility API, whose type 2503 reply is parsed in
 * onTaskComplete. checkLinking calls the unipay API with type 4500, and its reply is routed
 * through handleResponse. Both paths end by opening a complete-payment or an OTP activity for
 * result with request code 1005, chosen by whether the account is already linked. Each request
 * sends a pipe-separated device string ending with the wlan0 hardware address.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.lazypay.LazyPayEligibility;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.LazyPayCompletePaymentActivity;
import com.galtatia.ponchopayments.activity.LazyPaySendOtpActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UnipayLinkingHandler extends WalletBaseHandler {
    private PaymentRequest paymentRequest;
    private PaymentCallback listener;
    private Fragment fragment;
    private Context context;
    /**
     * Built only in checkLinking and passed to the activities opened from the unipay path.
     */
    private String deviceInfo;

    /**
     * Returns the wlan0 hardware address as colon-separated uppercase hex. For example, bytes 0x0A
     * and 0xFF give "0A:FF": each byte is written as "XX:" and the trailing colon is removed.
     * Returns an empty string when wlan0 has no address. Returns the fixed value below when no
     * interface is named wlan0 or listing the interfaces throws.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Names are compared case-insensitively, and the first wlan0 match ends the search
                // either way.
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "02:00:00:00:00:00";
    }

    /**
     * An ineligible account stops with the server's message as a payment failure. Otherwise linked
     * accounts go straight to completing payment and the rest go to OTP.
     */
    private void handleLazyPayEligibility(LazyPayEligibility data) {
        if (!data.isUserAccountEligible()) {
            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), data.getMessageToShow());
            return;
        }

        Intent intent;
        if (data.isUserAccountLinked()) {
            intent = new Intent(context, LazyPayCompletePaymentActivity.class);
        } else {
            intent = new Intent(context, LazyPaySendOtpActivity.class);
        }
        // This path sends the merchant transaction id rather than the device info that the unipay
        // path sends.
        intent.putExtra("lazy_pay_txn_id", data.getMerchantTxnId());
        intent.putExtra("payableDate", data.getPayableDate());
        fragment.startActivityForResult(intent, 1005);
    }

    private void handleUnipayResponse(UnipayResponseModel responseModel) {
        // eligible true still needs linked, data and a non-empty payable date, or an error is
        // raised with no response or meta. eligible false reports the response's own meta. A null
        // eligible is treated like missing data.
        if (responseModel.getEligible() != null && responseModel.getEligible()) {
            if (responseModel.getLinked() != null && responseModel.getData() != null && responseModel.getData().getPayableDate() != null && !responseModel.getData().getPayableDate().isEmpty()) {
                boolean linked = responseModel.getLinked();
                String payableDate = responseModel.getData().getPayableDate();
                if (linked) {
                    launchCompletePayment(payableDate);
                } else {
                    launchSendOtp(payableDate);
                }

            } else {
                notifyErrorFromResponse(null, null);
            }
        } else if (responseModel.getEligible() != null) {
            notifyErrorFromResponse(responseModel, responseModel.getMeta());
        } else {
            notifyErrorFromResponse(null, null);
        }

    }

    /**
     * Shared by both unipay launches. deviceInfo is null unless checkLinking ran first.
     */
    private void launchLazyPayActivity(Class activityClass, String payableDate) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("device_info", deviceInfo);
        intent.putExtra("payableDate", payableDate);
        fragment.startActivityForResult(intent, 1005);
    }

    private void launchCompletePayment(String payableDate) {
        launchLazyPayActivity(LazyPayCompletePaymentActivity.class, payableDate);
    }

    private void startPaymentRequest() {
        // Uses the same six-field layout as checkLinking (DEVICE|ID|MODEL|DISPLAY|HARDWARE|MAC),
        // but the string stays local instead of being stored.
        String info = Build.DEVICE + "|" + Build.ID + "|" + Build.MODEL + "|" + Build.DISPLAY + "|" + Build.HARDWARE + "|" + getMacAddress();
        PaymentApi.checkLazyPayEligibility(this, paymentRequest.getAuthToken(), paymentRequest.getAddress(), info, paymentRequest.isCurrencyReedemed(),
                paymentRequest.getPaymentOption().getId() + "", paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(),
                paymentRequest.getOutletServiceType(), context);
    }

    private void launchSendOtp(String payableDate) {
        launchLazyPayActivity(LazyPaySendOtpActivity.class, payableDate);
    }

    @Override
    public void beginPayment(PaymentCallback listener, Fragment fragment,
                             Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.listener = listener;
        this.context = context;
        this.paymentRequest = paymentRequest;
        super.init(paymentRequest, null, listener, context);

        // Unipay requests check linking; all others go to the eligibility API.
        if (!paymentRequest.isUnipayFlow()) {
            startPaymentRequest();
        } else {
            checkLinking();
        }
    }

    public void handleResponse(String response, int type) {
        UnipayResponseModel responseModel = parseResponse(response);
        // Replies that fail to parse, or that have any type other than 4500, are dropped here.
        if (responseModel == null || type != 4500) {
            return;
        }

        handleUnipayResponse(responseModel);

    }


    public void checkLinking() {
        this.deviceInfo = Build.DEVICE + "|" + Build.ID + "|" + Build.MODEL + "|" + Build.DISPLAY + "|" + Build.HARDWARE + "|" + getMacAddress();
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceInfo", deviceInfo);
        // cash_order_id is sent only when it is present and non-empty.
        if (paymentRequest.getCashOrderId() != null && !paymentRequest.getCashOrderId().isEmpty()) {
            params.put("cash_order_id", paymentRequest.getCashOrderId());
        }
        PaymentApi.sendUnipayRequest(context, this, paymentRequest.getAuthToken(),
                4500, "sdk", "check_linking", params);
    }

    @Override
    public void noAvailableInternetConnection(String api, int type) {
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int type, String tag) {
        // Only type 2503 is the eligibility reply. Every other type goes to handleResponse, which
        // itself acts only on 4500.
        if (type != 2503) {
            handleResponse(result, type);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject meta = jsonObject.getJSONObject("meta");
            Meta metaObject = new Gson().fromJson(meta.toString(), Meta.class);
            // data is read before meta is checked, so a reply without a data object ends as a
            // parsing error even when its meta reports an error.
            JSONObject data = jsonObject.getJSONObject("data");
            LazyPayEligibility lazyPayEligibility = new Gson().fromJson(data.toString(), LazyPayEligibility.class);

            if (metaObject == null || metaObject.isError()) {
                notifyError(metaObject == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : metaObject.getCode(), metaObject == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : metaObject.getMessage());
                return;
            }

            handleLazyPayEligibility(lazyPayEligibility);


        } catch (JSONException e) {
            e.printStackTrace();
            // Parsing failures name the selected option's label in the message.
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()));
        }
    }
}
