package com.galtatia.ponchopayments;

import android.content.Context;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.networkwrapper.RequestMethod;
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.PaymentUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The payment calls that are not unipay requests: the direct (non-unipay) Axis and Paytm UPI
 * calls, and the unipay saved-VPA fetch. Each reply goes to the listener under its request code:
 * 2401 VPA verified, 2402 collect placed, 2208 Axis validation, 2400 Paytm validation; and the
 * Airtel wallet calls: 3306 number submitted, 3300 OTP sent, 3301 OTP validated, 3303 wallet debit.
 */
public final class PaymentApi {

    private static final String ENDPOINT_AIRTEL = PaymentConstants.ENDPOINT_BASE_URL + "airtel_wallet/";

    private PaymentApi() {
    }

    /**
     * Lists the customer's saved VPAs through the unipay accounts endpoint. The shared request
     * creator (PaymentAPIs.initRequestCreator) must already hold the payment request.
     */
    public static void fetchUnipayData(Context context, OkHttpTaskListener listener, String token, int requestCode,
                                       String flowType, String requestType) {
        UnipayRequestModel model = PaymentAPIs.requestCreator.unipayFetchVPAs(flowType, requestType);
        PaymentAPIs.executeRequest(context, listener, model, requestCode, true, token);
    }

    public static <T extends Context & OkHttpTaskListener> void verifyAxisVpa(T caller, String token, String vpa) {
        Map<String, Object> body = new HashMap<>();
        body.put("vpa", vpa);
        post(caller, caller, token, PaymentConstants.ENDPOINT_AXIS_VERIFY_VPA, 2401, body);
    }

    public static <T extends Context & OkHttpTaskListener> void initiateAxisCollect(T caller, String token, String cashOrderId, String addressId,
                                           String currencyRedeemed, String paymentOptionId, String orderTime,
                                           String outletServiceType, String vpa) {
        Map<String, Object> body = new HashMap<>();
        body.put("cash_order_id", cashOrderId);
        body.put("address_id", addressId);
        body.put("currency_redeem", currencyRedeemed);
        body.put("payment_option_id", paymentOptionId);
        body.put("order_time", orderTime);
        body.put("outlet_service_type", outletServiceType);
        body.put("customer_vpa", vpa);
        post(caller, caller, token, PaymentConstants.ENDPOINT_AXIS_COLLECT, 2402, body);
    }

    public static void validateAxisPayment(Context context, OkHttpTaskListener listener, String token, String orderId,
                                           String referenceId) {
        post(context, listener, token, PaymentConstants.ENDPOINT_AXIS_VALIDATE, 2208, validationBody(orderId, referenceId));
    }

    public static void validatePaytmPayment(Context context, OkHttpTaskListener listener, String token, String orderId,
                                            String referenceId) {
        post(context, listener, token, PaymentConstants.ENDPOINT_PAYTM_UPI_CHECK_STATUS, 2400, validationBody(orderId, referenceId));
    }

    public static <T extends Context & OkHttpTaskListener> void submitAirtelPhoneNumber(T caller, String token, String mobileNumber) {
        post(caller, caller, token, ENDPOINT_AIRTEL + "user_status", 3306, airtelBody(mobileNumber));
    }

    public static <T extends Context & OkHttpTaskListener> void sendAirtelOtp(T caller, String token, String mobileNumber) {
        post(caller, caller, token, ENDPOINT_AIRTEL + "send_otp", 3300, airtelBody(mobileNumber));
    }

    public static <T extends Context & OkHttpTaskListener> void validateAirtelOtp(T caller, String token, String otp, String mobileNumber) {
        Map<String, Object> body = airtelBody(mobileNumber);
        body.put("otp", otp);
        post(caller, caller, token, ENDPOINT_AIRTEL + "validate_otp", 3301, body);
    }

    public static <T extends Context & OkHttpTaskListener> void debitAirtelWallet(T caller, String token, String addressId,
                                         String paymentOptionId, String outletServiceType, String remarks,
                                         String currencyRedeemed, String orderTime, String cashOrderId) {
        Map<String, Object> body = new HashMap<>();
        body.put("address_id", addressId);
        body.put("payment_option_id", paymentOptionId);
        body.put("outlet_service_type", outletServiceType);
        body.put("remarks", remarks);
        body.put("currency_redeem", currencyRedeemed);
        body.put("order_time", orderTime);
        body.put("cash_order_id", cashOrderId);
        post(caller, caller, token, ENDPOINT_AIRTEL + "debit", 3303, body);
    }

    private static Map<String, Object> airtelBody(String mobileNumber) {
        Map<String, Object> body = new HashMap<>();
        body.put("mobile_number", mobileNumber);
        return body;
    }

    private static Map<String, Object> validationBody(String orderId, String referenceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("order_id", orderId);
        body.put("reference_id", referenceId);
        return body;
    }

    private static void post(Context context, OkHttpTaskListener listener, String token, String url, int requestCode,
                             Map<String, Object> body) {
        try {
            OkHttpTask.builder().setContext(context).setUrl(PaymentUtils.appendUtmParams(url))
                    .setMethod(RequestMethod.POST).setRequestCode(requestCode)
                    .setHeader(CommonUtils.getHeaders(context, "V4", token))
                    .setCallback(listener).build().executeAsync(body);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
