/*
 * Runs a payment through a hosted web page. startPayment stores the caller's fragment, context and
 * request, initializes the base class and sends an initiate request carrying a delivery location.
 * When a reply with method 2600 arrives, onTaskComplete parses the signed bill into the bill
 * field, and buildWebIntent turns it into URL-encoded POST data for GeneralizedWebViewActivity,
 * started with request code 1000. handleWebResponse later reads the page's reply, extracts the
 * JSON object inside it and reports success or failure through the base class. startPayment must
 * run first, because every later step reads the stored context and request.
 */
package com.galtatia.ponchopayments.vouchers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.payment.epaylater.EpaylaterBill;
import com.galtatia.models.payment.epaylater.EpaylaterResponse;
import com.galtatia.models.payment.epaylater.Location;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentMetaException;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.DebugLog;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.WebViewKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class EpaylaterPayment extends BaseWalletFragment {

    private Fragment fragment;
    private PaymentCallback paymentListener;
    private PaymentRequest paymentRequest;
    private Context context;
    /**
     * Signed bill from the initiate reply. It is set in onTaskComplete before buildWebIntent reads
     * it.
     */
    private EpaylaterBill bill;

    /**
     * Cuts the raw reply down to the text from its first '{' to its last '}', so any text around
     * the JSON is dropped. For example, 'x{"a":1}y' becomes '{"a":1}'. Returns null for a null
     * reply, a reply without braces, or malformed JSON, because every exception is caught and
     * printed.
     */
    private EpaylaterResponse parseEpaylaterResponse(String response) {
        EpaylaterResponse epaylaterResponse = null;
        try {
            DebugLog.log("Epaylater response : ", response);
            response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            DebugLog.log("Epaylater response : ", response);
            epaylaterResponse = new Gson().fromJson(response, EpaylaterResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return epaylaterResponse;
    }


    /**
     * Builds the location sent with the initiate call. latlon joins the address coordinates as
     * 'lat,lon', or is empty when there is no address. onTaskComplete acts on the reply under
     * method 2600.
     */
    public void initiatePayment() {
        String latlon = paymentRequest.getAddress() != null ? paymentRequest.getAddress().getLat() + "," + paymentRequest.getAddress().getLon() : "";

        Location location = new Location();
        // Each coordinate comes from the address getter when it is non-null, else from the
        // matching half of latlon, else from the literal fallback. An address with lat "12.9"
        // gives "12.9"; with no address, latlon is empty and the fallback is used.
        String lat = paymentRequest.getAddress() != null && paymentRequest.getAddress().getLat() != null ? paymentRequest.getAddress().getLat() : !latlon.isEmpty() && latlon.contains(",") ? latlon.split(",")[0] : "-1.1234";
        String lon = paymentRequest.getAddress() != null && paymentRequest.getAddress().getLon() != null ? paymentRequest.getAddress().getLon() : !latlon.isEmpty() && latlon.contains(",") ? latlon.split(",")[1] : "-1.1234";
        location.setLatitude(lat);
        location.setLongitude(lon);
        // Passes this object as the listener, so the reply reaches onTaskComplete or
        // noAvailableInternetConnection. The payment option id is sent as a decimal string.
        PaymentApi.initiateEpaylaterPayment(this, paymentRequest.getAuthToken(), paymentRequest.getAddress(), paymentRequest.isCurrencyReedemed(), paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), paymentRequest.getOutletServiceType(), location, String.valueOf(paymentRequest.getPaymentOption().getId()), context);
    }


    /**
     * Packs the bill into a map that is serialized to JSON under the 'web_values' extra. Each of
     * the three bill fields is URL-encoded with UTF-8 into form data of the shape
     * 'encdata=..&checksum=..&mcode=..', which is posted to the bill's own URL. Success and
     * failure URLs stay empty. onTaskComplete reports an encoding exception as a parsing error.
     */
    public Intent buildWebIntent() throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        String data = "encdata=" + URLEncoder.encode(bill.getEncData(), "UTF-8") + "&checksum="
                + URLEncoder.encode(bill.getChecksum(), "UTF-8") + "&mcode=" + URLEncoder.encode(bill.getmCode(), "UTF-8");
        map.put(WebViewKeys.REDIRECT_URL, bill.getEpaylater_url());
        map.put(WebViewKeys.FAILURE_URL, "");
        map.put(WebViewKeys.SUCCESS_URL, "");
        map.put(WebViewKeys.POST_DATA, data);
        map.put(WebViewKeys.RETURN_URL, bill.getRedirectUrl());
        map.put(WebViewKeys.DIV_ID, "epaylater_response");
        Intent i = new Intent(context, GeneralizedWebViewActivity.class);
        i.putExtra("web_values", new Gson().toJson(map));
        return i;
    }

    /**
     * Maps the page's reply to exactly one success or failure report. If the reply cannot be
     * parsed, the generic error code and its localized text are used.
     */
    public void handleWebResponse(Intent returnIntent) {
        String webPaymentResponse = returnIntent.getStringExtra("web_payment_response");
        EpaylaterResponse epaylaterResponse = parseEpaylaterResponse(webPaymentResponse);

        int code;
        String message;

        if (epaylaterResponse == null) {
            code = StatusEnum.GENERIC_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
            onPaymentFailure(code, message);
        } else {
            if (epaylaterResponse.getMeta() != null && !epaylaterResponse.getMeta().isError()) {
                // Meta is present and not flagged as an error. Success needs a data status of
                // SUCCESS in any letter case, or a meta code of 422. Success reports the merchant
                // transaction id.
                if (epaylaterResponse.getData().getStatus().equalsIgnoreCase("SUCCESS") || epaylaterResponse.getMeta().getCode() == 422) {
                    onPaymentSuccess(epaylaterResponse.getData().getMerchantTxnId());
                } else {
                    code = StatusEnum.PAYMENT_FAILED_CODE.getCode();
                    message = epaylaterResponse.getData().getMsg();
                    // Turns encoded spaces back into spaces, so 'Payment%20declined' becomes
                    // 'Payment declined'. Other escapes are left as they are.
                    message = message.replaceAll("%20", " ");
                    onPaymentFailure(code, message);
                }
            } else {
                // Reached when meta is missing or flagged as an error. The code and message then
                // come from meta, or from the generic error when meta is null.
                code = epaylaterResponse.getMeta() == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : epaylaterResponse.getMeta().getCode();
                message = epaylaterResponse.getMeta() == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : epaylaterResponse.getMeta().getMessage();
                onPaymentFailure(code, message);
            }
        }
    }


    /**
     * Stores the fields before initiatePayment, because it and every callback read paymentRequest
     * and context. initialize receives null as its second argument.
     */
    @Override
    public void startPayment(PaymentCallback paymentListener, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.paymentListener = paymentListener;
        this.paymentRequest = paymentRequest;
        this.context = context;
        initialize(paymentRequest, null, paymentListener, context);
        initiatePayment();
    }


    /**
     * The message passed in is ignored. It is replaced with the localized internet error text
     * under INTERNET_ERROR_CODE.
     */
    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        int code = StatusEnum.INTERNET_ERROR_CODE.getCode();
        message = context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId());
        onPaymentFailure(code, message);
    }


    /**
     * Only method 2600 is acted on, and other methods do nothing. The bill is stored before
     * buildWebIntent reads it. JSON and encoding errors become a parsing error naming the payment
     * option's label. A PaymentMetaException gives its meta code and message, or the generic error
     * when it has no meta.
     */
    @Override
    public void onTaskComplete(OkHttpTask obj, String taskResult, int method, String serverTime) {
        switch (method) {
            case 2600:
                try {
                    bill = parseResponse(EpaylaterBill.class, taskResult);
                    startWebActivity(buildWebIntent(), fragment, 1000);


                } catch (JSONException | UnsupportedEncodingException e) {
                    int errorCode = StatusEnum.PARSING_ERROR_CODE.getCode();
                    String errorMessage = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
                    onPaymentFailure(errorCode, errorMessage);
                } catch (PaymentMetaException metaException) {
                    int code = metaException.getMeta() == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : metaException.getMeta().getCode();
                    String message = metaException.getMeta() == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : metaException.getMeta().getMessage();
                    onPaymentFailure(code, message);
                }
                break;
        }
    }
}
