/*
 * Starts a LazyPay payment by sending a check_linking request (id 4500) carrying a device
 * fingerprint and, when present, the order id. The reply goes through onTaskComplete and
 * unipayResponseHandling to handleEligibilityResponse. That method opens the complete-payment
 * screen for a linked account or the OTP screen for an unlinked one, both for result 1005 and both
 * given deviceInfo and the payable date. deviceInfo is built in startUnipayPaymentFlow and must be
 * set before launchActivity reads it.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.activity.LazyPayCompletePaymentActivity;
import com.galtatia.ponchopayments.activity.LazyPaySendOtpActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class LazyPayS2S extends S2SGateway {
    public Fragment fragment;
    public String deviceInfo;
    public PaymentRequest paymentRequest;
    public Context context;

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
        String deviceMacAddress = getWlanMacAddress();
        // Joins five build fields and the wlan0 MAC with "|", e.g.
        // device|id|model|display|hardware|0A:1B:2C:3D:4E:5F, and keeps the result so
        // launchActivity passes the same string on.
        deviceInfo = Build.DEVICE + "|" + Build.ID + "|" + Build.MODEL + "|" + Build.DISPLAY
                + "|" + Build.HARDWARE + "|" + deviceMacAddress;
        Map<String, Object> map = new HashMap<>();
        map.put("DeviceInfo", deviceInfo);
        // cash_order_id is sent only when the order id is non-null and non-empty.
        if(paymentRequest.getOrderId() != null && !paymentRequest.getOrderId().isEmpty())
            map.put("cash_order_id", paymentRequest.getOrderId());
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 4500, "sdk", "check_linking", map, paymentRequest);
    }

    @Override
    public void unipayResponseHandling(String response, int id) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // Unparseable replies and ids other than 4500 are ignored.
        if (unipayResponseModel != null && id == 4500)
            handleEligibilityResponse(unipayResponseModel);

    }

    public final void handleEligibilityResponse(UnipayResponseModel unipayResponseModel) {
        // When eligible, it needs a non-null linked flag, data and a non-empty payable date:
        // linked picks the complete screen, not linked the OTP screen, and anything missing ends
        // with (null, null). Not eligible returns the model and meta; a null eligible flag also
        // ends with (null, null).
        if (unipayResponseModel.getEligible() != null && unipayResponseModel.getEligible()) {
            if (unipayResponseModel.getLinked() != null && unipayResponseModel.getData() != null && unipayResponseModel.getData().getPayableDate() != null && !unipayResponseModel.getData().getPayableDate().isEmpty()) {
                if (unipayResponseModel.getLinked())
                    openCompletePayment(unipayResponseModel.getData().getPayableDate());
                else
                    openSendOtp(unipayResponseModel.getData().getPayableDate());
            } else
                giveControlBackToClient(null, null);
        } else if (unipayResponseModel.getEligible() != null) {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        } else
            giveControlBackToClient(null, null);

    }

    public final void openCompletePayment(String payableDate) {
        launchActivity(LazyPayCompletePaymentActivity.class, payableDate);

    }

    public final void openSendOtp(String payableDate) {
        launchActivity(LazyPaySendOtpActivity.class, payableDate);
    }

    public final void launchActivity(Class<?> launchClassClzz, String payableDate) {
        Intent intent;
        intent = new Intent(context, launchClassClzz);
        intent.putExtra("device_info", deviceInfo);
        intent.putExtra("payableDate", payableDate);
        // Both screens get the same two extras and report back under request code 1005.
        fragment.startActivityForResult(intent, 1005);
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String response) {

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

    /**
     * Formats the hardware address of the interface named wlan0 (any case) as uppercase hex pairs
     * joined by colons. Bytes {0x0A,0x1B,(byte)0xFF} give "0A:1B:FF:", and the trailing colon is
     * then removed. Negative bytes print unsigned, so -1 shows as FF.
     */
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // A wlan0 with no readable address yields an empty string rather than the
                    // fallback value.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                // Guards the trim for a zero-length address, which also results in an empty
                // string.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Returned when no interface is named wlan0 or when enumerating interfaces throws.
        return "02:00:00:00:00:00";
    }


}
