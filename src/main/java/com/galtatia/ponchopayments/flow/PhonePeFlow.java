/*
 * Runs a PhonePe payment in one of two modes chosen by request.isUnipayFlow(). In the older mode,
 * startPayment requests a token. A reply with code 2101 then supplies the body, checksum, endpoint
 * and callback URLs used to build the PhonePe intent, which is started for result 1004, and a
 * reply with code 2102 carries a final status. In the unipay mode, an initiate_payment call tagged
 * 3600 returns data for the same kind of intent. After the activity result, handleResult pulls out
 * the merchant order id and verifyResult creates a validation poller and calls validate_payment
 * tagged 3602. That reply, or the poller's onValidated, reports the outcome. merchantOrderId, the
 * 2101 fields and poller carry state between these steps, so the steps must run in this order.
 */
package com.galtatia.ponchopayments.flow;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.PhonePeInitException;
import com.phonepe.intent.sdk.api.TransactionRequest;
import com.phonepe.intent.sdk.api.TransactionRequestBuilder;
import com.galtatia.models.customer.Address;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.SimplResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.models.unipay.UnipayDataResponse;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.gateway.UpiHandler;
import com.galtatia.ponchopayments.dialogs.PaymentValidationDialog;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.ParamExtractor;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePeFlow extends BaseFlow implements PaymentValidationDialog.ValidationCallback {

    private PaymentRequest request;
    private Fragment fragment;
    private PaymentCallback listener;
    private Context context;

    /**
     * Set from the init reply or parsed from the PhonePe result. It is sent as merchant_order_id
     * when validating.
     */
    private String merchantOrderId;
    /**
     * These fields are filled by handleInitJson. buildPhonePeIntent reads the body, checksum,
     * endpoint and PhonePe callback path, and verifyResult reads callbackUrl.
     */
    private String base64Body;
    private String checksum;

    private String apiEndpoint;
    private String callbackUrl;
    private String phonePeCallbackUrl;
    /**
     * Created in verifyResult in unipay mode. handleSdkResponse dereferences it, so it must exist
     * before a 3602 reply is handled.
     */
    private PaymentValidationDialog poller;

    /**
     * In unipay mode the callback URL and call mode come straight from the server data.
     * buildPhonePeIntent instead builds the URL itself and fixes the mode to POST.
     */
    private Intent buildIntent(UnipayDataResponse data) throws PhonePeInitException {
        HashMap<String, String> header = new HashMap<>();
        header.put("X-CALLBACK-URL", data.getX_CALLBACK_URL());
        header.put("X-CALL-MODE", data.getX_CALL_MODE());

        TransactionRequest request1 = new TransactionRequestBuilder()
                .setData(data.getBase64Body())
                .setChecksum(data.getChecksum())
                .setUrl(data.getApiEndPoint())
                .setHeaders(header).build();
        Intent intent = PhonePe.getTransactionIntent(request1);
        return intent;

    }

    /**
     * Handles the unipay initiate_payment response
     *
     * @param resp
     */
    private void handleInitResponse(UnipayResponseModel resp) {
        Meta meta;
        try {
            // A null success flag counts as failure.
            if (resp.getSuccess() != null && resp.getSuccess()) {
                if (resp.getData() != null) {

                    merchantOrderId = resp.getMerchant_order_id();
                    Intent intent = buildIntent(resp.getData());
                    // The merchant order id also travels on the intent as an extra.
                    intent.putExtra("UNIPAY_PHONEPE_MERCHANT_ID", resp.getMerchant_order_id());
                    // Uses the same request code, 1004, as the older mode.
                    fragment.startActivityForResult(intent, 1004);
                    return;
                } else {
                    meta = resp.getMeta();
                }

            } else {
                meta = resp.getMeta();
            }
            // Reached on a failed reply or a successful one without data. The meta is passed
            // through, so its code and message are reported when present.
            notifyErrorFromResponse(resp, meta);
        } catch (PhonePeInitException e) {
            e.printStackTrace();
            // With both arguments null, an intent-building failure is reported as a parsing error.
            notifyErrorFromResponse(null, null);
        }
    }

    /**
     * Handles the unipay validate_payment response
     *
     * @param resp
     */
    private void handleValidateResponse(UnipayResponseModel resp) {
        // Unlike onValidated, success here does not check that the merchant order id is non-empty.
        if (resp.getSuccess() != null && resp.getSuccess()) {
            notifySuccess(resp.getMerchant_order_id());
        } else {
            notifyErrorFromResponse(resp, resp.getMeta());
        }
    }

    /**
     * Notify items on unipay response error
     *
     * @param resp
     * @param meta
     */
    @Override
    public void notifyErrorFromResponse(UnipayResponseModel resp, Meta meta) {
        int code;
        String message;
        // There are three cases. Both null gives the parsing error with the option label. A
        // missing meta gives the generic code with the reply message or the generic string. A
        // present meta gives its code with its message or the generic string. Example: a meta with
        // code 402 and an empty message reports 402 with the generic string.
        if (resp == null && meta == null) {
            code = StatusEnum.PARSING_ERROR_CODE.getCode();
            // The request's payment option must be non-null here.
            message = context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), request.getPaymentOption().getLabel());
        } else {
            if (meta == null) {
                code = StatusEnum.GENERIC_ERROR_CODE .getCode();
                message = resp.getMessage() == null || resp.getMessage().isEmpty() ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : resp.getMessage();
            } else {

                code = meta.getCode();
                message = meta.getMessage() == null || meta.getMessage().isEmpty() ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
            }
        }
        // callback falls back to listener. This covers paths such as handleResult that set
        // listener without calling prepare.
        if (callback == null)
            callback = listener;
        notifyError(code, message);
    }


    private void requestToken() {
        String url = "?sessionId=" + request.getAuthToken();
        Address address = request.getAddress();
        // address_id is sent empty when the address is null or its id is 0 or less, and the
        // service type is sent empty when the address is null.
        if (address != null && address.getId() > 0) {
            url += "&address_id=" + address.getId();
        } else
            url += "&address_id=";

        url += "&outlet_service_type=" + (address != null ? address.getOutletServiceCode() : "");

        url += "&remark=";
        url += "&currencyRedeem=" + request.isCurrencyReedemed();
        url += "&payment_method=PhonePe";
        url += "&channel=android";
        try {
            // If the install check throws PhonePeInitException, false is sent instead.
            url += "&phonePe_app_exist=" + PhonePe.isAppInstalled();
        } catch (PhonePeInitException e) {
            e.printStackTrace();
            url += "&phonePe_app_exist=false";
        }
        url += "&payment_option_id=" + request.getPaymentOption().getId();
        url += "&order_time=" + request.getOrderTime();
        // Example: token abc, no address, no redemption, option id 3 and time T give
        // ?sessionId=abc&address_id=&outlet_service_type=&remark=&currencyRedeem=false&payment_method=PhonePe&channel=android&phonePe_app_exist=true&payment_option_id=3&order_time=T
        // when the app is installed.
        PaymentApi.requestPhonePeToken(PhonePeFlow.this, request.getAuthToken(), url, context);
    }

    @Override
    void startPayment() {
        // Used only in the older mode; start sends unipay requests to requestUnipayInit.
        requestToken();
    }

    /**
     * Handles the result returned by the PhonePe activity
     */

    public void handleResult(int resultCode, Intent data, UpiHandler upiHandler) {
        // Context, listener, fragment and request are all taken from upiHandler, not from earlier
        // fields. With a null context, the fixed English message is used because no string
        // resource can be read.
        this.context = upiHandler.getContext();
        this.listener = upiHandler.getPaymentListener();
        if (this.context == null) {
            if (callback == null)
                callback = listener;
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }
        this.fragment = upiHandler.getFragment();
        this.request = upiHandler.getPaymentRequest();

        // A null intent or a missing key_txn_result extra gives an empty string, which is reported
        // as a parsing error.
        String txn_result = ((data != null && data.hasExtra("key_txn_result")) ? data.getStringExtra("key_txn_result") : "");
        if (txn_result != null && !txn_result.isEmpty()) {
            // Value of txnRef query param contains the merchant order id
            merchantOrderId = ParamExtractor.extract(txn_result, "txnRef=", "&");
            verifyResult(data);

        } else  {

            notifyErrorFromResponse(null, null);
        }
    }

    /**
     * CAlls validate API to verify status of user payment
     *
     * @param data
     */
    public void verifyResult(Intent data) {
        // old phonePe
        if (!request.isUnipayFlow()) {
            // The older mode needs the callbackUrl stored from a 2101 reply, and without it
            // reports a generic error.
            if (callbackUrl != null && !callbackUrl.isEmpty()) {
                PaymentApi.verifyPhonePePayment(PhonePeFlow.this, request.getAuthToken(), callbackUrl, context);
            } else {
                if (callback == null)
                    callback = listener;
                notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE .getResourceId()));
            }
        }
        else if (request.isUnipayFlow()) {
            // zreqdata stays empty unless the intent carries a response extra.
            String zreqdata = "";
            if (data != null)
                if (data.hasExtra("response")) {
                    zreqdata = data.getStringExtra("response");
                }
            // The poller gets this flow as its ValidationCallback, so its result arrives through
            // onValidated.
            poller = new PaymentValidationDialog(new WeakReference<Context>(context), merchantOrderId, this, 180,
                    PaymentValidationDialog.Gateway.PHONEPE, zreqdata, request);
            Map<String, Object> params = new HashMap<>();
            params.put("merchant_order_id", merchantOrderId);
            // Tagged 3602, which handleTaskResponse routes to handleSdkResponse.
            PaymentApi.validateUnipay(context, PhonePeFlow.this, request.getAuthToken(), 3602, "sdk", "validate_payment", params);
        }
    }


    @Override
    public void start(PaymentCallback listener, Fragment fragment, Context context, PaymentRequest request) {
        this.listener = listener;
        this.fragment = fragment;
        this.context = context;
        this.request = request;
        prepare(request, null, listener, context);
        // Unipay requests skip the token request and start with initiate_payment.
        if (!this.request.isUnipayFlow()) {
            startPayment();
        } else {
            requestUnipayInit();
        }
    }

    @Override
    public void onDismissed(Boolean isPaymentSuccessful) {
    }


    //region Unipay
    public void handleTaskResponse(String responseData, int requestCode) {
        // A reply that fails to parse, or an unlisted request code, produces no callback here.
        UnipayResponseModel resp = parseResponse(responseData);
        if (resp != null) {
            switch (requestCode) {
                case 3600:
                    handleInitResponse(resp);
                    break;
                case 3601:
                    handleValidateResponse(resp);
                    break;
                case 3602:
                    handleSdkResponse(resp);
                    break;
            }
        }
    }

    private void handleSdkResponse(UnipayResponseModel resp) {
        // The poller is marked finished before the reply is reported. It must be non-null, so
        // verifyResult must have run in unipay mode.
        poller.finished = true;
        handleValidateResponse(resp);
    }

    /**
     * Ensures a listener is set before reporting success
     */
    @Override
    protected void notifySuccess(String txnId) {
        // Same listener fallback as notifyErrorFromResponse, because success can also follow
        // handleResult.
        if (callback == null)
            callback = listener;
        super.notifySuccess(txnId);
    }

    /**
     * Starts the unipay initiate_payment call
     */
    public void requestUnipayInit() {
        // Tagged 3600, which handleTaskResponse routes to handleInitResponse. No extra parameters
        // are sent.
        PaymentApi.initiateUnipay(context, PhonePeFlow.this, request.getAuthToken(), 3600, "sdk", "initiate_payment", null);
    }
    //endregion

    //region PAYMENT DIALOG

    @Override
    public void onValidated(String sdkResp) {
        UnipayResponseModel resp = parseResponse(sdkResp);
        if (resp != null) {
            // Success needs a true flag and a non-empty merchant order id. Anything else is
            // reported from the reply's meta.
            if (resp.getSuccess() != null && resp.getSuccess() && resp.getMerchant_order_id() != null && !resp.getMerchant_order_id().isEmpty()) {
                notifySuccess(resp.getMerchant_order_id());
            } else {
                notifyErrorFromResponse(resp, resp.getMeta());
            }
        } else {
            notifyErrorFromResponse(null, null);
        }
    }
    //endregion


    //region OldPhonePeFlow
    private void handleInitJson(String responseData) {
        try {
            JSONObject object = new JSONObject(responseData);
            Meta meta = new Gson().fromJson(object.getJSONObject("meta").toString(), Meta.class);
            // Only a meta code of exactly 200 counts as success; another code reports the meta's
            // code and message.
            if (meta != null && meta.getCode() == 200) {
                base64Body = object.getString("base64_body");
                checksum = object.getString("checksum");
                callbackUrl = object.getString("callback_url");
                phonePeCallbackUrl = object.getString("phonepe_callback_url");
                apiEndpoint = object.getString("api_endpoint");
                // Reads the fields assigned just above, so they must be set before the intent is
                // built.
                Intent phonePeIntent = buildPhonePeIntent();
                fragment.startActivityForResult(phonePeIntent, 1004);
            } else {
                notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE .getCode() : meta.getCode(), meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE .getResourceId()) : meta.getMessage());
            }

        } catch (JSONException | PhonePeInitException je) {
            // Both JSON and PhonePe init failures give the parsing error, here without a label
            // argument.
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
        }
    }

    private Intent buildPhonePeIntent() throws PhonePeInitException {
        HashMap<String, String> header = new HashMap<>();
        // The callback URL joins the base URL, "v3/" and the relative path from the reply.
        header.put("X-CALLBACK-URL", PaymentConstants.getBaseURL() + "v3/" + phonePeCallbackUrl);
        header.put("X-CALL-MODE", "POST");

        TransactionRequest request1 = new TransactionRequestBuilder()
                .setData(base64Body)
                .setChecksum(checksum)
                .setUrl(apiEndpoint)
                .setHeaders(header).build();
        Intent intent = PhonePe.getTransactionIntent(request1);
        return intent;

    }

    private void handleSimplJson(String responseData) {
        try {
            JSONObject object = new JSONObject(responseData);
            Meta meta = new Gson().fromJson(object.getJSONObject("meta").toString(), Meta.class);
            // The data key is required. Without it the parse throws and a parsing error is
            // reported.
            SimplResponse simplResponse = new Gson().fromJson(object.getJSONObject("data").toString(), SimplResponse.class);
            if (meta != null && !meta.isError()) {
                // Only SUCCESS and FAILED, in any letter case, lead to a callback.
                if (simplResponse.getStatus().equalsIgnoreCase("SUCCESS"))
                    notifySuccess(simplResponse.getMerchantTxnId());
                else if (simplResponse.getStatus().equalsIgnoreCase("FAILED"))
                    notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), simplResponse.getStatus());
            } else
                notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE .getCode() : meta.getCode(), meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE .getResourceId()) : meta.getMessage());
        } catch (JSONException je) {
            je.printStackTrace();
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
        }
    }

    //endregion

    @Override
    public void noAvailableInternetConnection(String networkStatus, int requestCode) {
        notifyError(StatusEnum.INTERNET_ERROR_CODE .getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE .getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseData, int statusCode, String networkStatus) {
        // Codes 2101 and 2102 belong to the older mode. Every other code goes to the unipay
        // dispatcher.
        switch (statusCode) {
            case 2101:
                handleInitJson(responseData);
                break;
            case 2102:
                handleSimplJson(responseData);
                break;
            default:
                handleTaskResponse(responseData, statusCode);
                break;
        }
    }
}
