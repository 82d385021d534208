/*
 * Runs a PayPal checkout through Braintree in two network steps. start looks up the PAYPAL payment
 * option, stores its arguments and calls startPayment. startPayment reports an invalid-option
 * error when no option was found, and otherwise requests a token through PaymentApi. A reply with
 * status code 2006 is parsed for a client token, amount, merchant transaction id and shipping
 * address, which feed startBraintree when its meta is not an error. Three handlers registered
 * there route a nonce to submitNonce, a cancel to the fragment's onError and an exception to
 * notifyError. A reply with code 2007 is handed to the fragment as a confirmation intent.
 */
package com.galtatia.ponchopayments.flow;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.braintreepayments.api.b;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.j;
import com.braintreepayments.api.k;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.braintreepayments.api.r.l;
import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.PaymentOption;
import com.galtatia.models.payment.paypal.PayPalPayment;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.CardTokenHelper;
import com.galtatia.ponchopayments.utils.StatusEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPalFlow extends BaseFlow {

    private PaymentRequest request;
    private Fragment fragment;
    private PaymentCallback listener;
    private Context context;
    /**
     * Found in start from the shared option list. It stays null when no PAYPAL option exists,
     * which startPayment checks.
     */
    private PaymentOption paymentOption;


    /**
     * Submit nonce to get payment for user
     *
     * @param nonce
     */
    private void submitNonce(String nonce, String token, String amount) {

        // Sends the nonce together with the merchant transaction id, the session auth token and
        // the amount parsed from the earlier reply.
        PaymentApi.submitPayPalNonce(PayPalFlow.this, nonce, token, request.getAuthToken(), amount, context);
    }


    /**
     * Reports the cancel code and string straight to the fragment's onError rather than through
     * notifyError. The fragment must be a PaymentFragment, or the cast throws.
     */
    private void handleCancel(int error){
        ((PaymentFragment) fragment).onError(StatusEnum.PAYMENT_CANCEL_CODE.getCode(), context.getString(StatusEnum.PAYMENT_CANCEL_CODE.getResourceId()));
    }
    private void handleException(Exception e){
        // An ErrorWithResponse is reported with the value of its d() and its message. Any other
        // exception gets the generic code and string.
        if (e instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) e;
            notifyError(errorWithResponse.d(), errorWithResponse.getMessage());
        } else {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }
    private void handleNonce(String token,String amount,PaymentMethodNonce paymentMethodNonce){
        // The token and amount are the values captured when the handler was registered in
        // startBraintree.
        submitNonce(paymentMethodNonce.d(),token,amount);
    }


    /**
     * request payment to submit transaction
     */
    private void requestPayment() {
        // Example: no redemption, option id 7, address id 12, service S and time T give
        // &currency_redeem=false&payment_option_id=7&address_id=12&outlet_service_type=S&order_time=T.
        // Unlike LazyPayFlow, the address id is always sent, so the address must be non-null.
        String urlAppend = "&currency_redeem=" + request.isCurrencyReedemed();
        urlAppend += "&payment_option_id=" + paymentOption.getId();
        urlAppend += "&address_id=" + request.getAddress().getId();

        urlAppend += "&outlet_service_type=" + request.getAddress().getOutletServiceCode();

        urlAppend += "&order_time=" + request.getOrderTime();
        PaymentApi.requestPayPalToken(PayPalFlow.this, urlAppend, request.getAuthToken(), context);
    }

    @Override
    void startPayment() {
        // Without a PAYPAL option, no network call is made.
        if (paymentOption == null) {
            notifyError(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(), context.getString(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getResourceId()));
        } else
            requestPayment();
    }

    @Override
    public void start(PaymentCallback listener, Fragment fragment, Context context, PaymentRequest request) {
        // The lookup runs before the fields are assigned. It depends only on the static
        // PaymentFragment.paymentOptionList.
        paymentOption = CardTokenHelper.findPaymentOption(PaymentFragment.paymentOptionList, "PAYPAL");
        this.listener = listener;
        this.fragment = fragment;
        this.context = context;
        this.request = request;
        prepare(request, null, listener, context);
        startPayment();
    }


    /**
     * Receives the values parsed from a 2006 reply. fragment must still be attached, because its
     * activity is passed in below.
     */
    public void startBraintree(String clientToken, String amount, String token, PayPalPayment payPalPayment) {
        try {
            b braintreeFragment = b.H(fragment.getActivity(), clientToken);
            //Set up the address here
            PostalAddress address = new PostalAddress();
            // The address fields are copied from the shippingAddressOverride object of the reply.
            address.n(payPalPayment.getRecipientName());
            address.q(payPalPayment.getLine1());
            address.l(payPalPayment.getCity());
            address.p(payPalPayment.getState());
            address.m(payPalPayment.getPostalCode());
            address.a(payPalPayment.getCountryCode());


            // This local request shadows the flow's request field for the rest of the method.
            PayPalRequest request = new PayPalRequest(amount);
            request.a("INR");
            request.m("sale");
            request.t("commit");
            request.r(true);
            request.q(address);
            k.w(braintreeFragment, request);

            // listen for the nonce, cancellation and errors
            braintreeFragment.r((l) paymentMethodNonce -> handleNonce(token, amount, paymentMethodNonce));
            // Each lambda is cast to a different listener type, which decides which interface it
            // implements and so which r overload is called.
            braintreeFragment.r((com.braintreepayments.api.r.b) error -> handleCancel(error));
            braintreeFragment.r((com.braintreepayments.api.r.c) e -> handleException(e));
        } catch (j e) {
            // A j thrown during setup is reported as a generic error.
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }

    @Override
    public void noAvailableInternetConnection(String networkStatus, int requestCode) {
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String responseData, int statusCode, String networkStatus) {
        // Only codes 2006 and 2007 are handled; any other code is ignored.
        switch (statusCode) {
            case 2006:
                try {
                    JSONObject object = new JSONObject(responseData);
                    // The meta, access_token, amount, merchantTxnId and shippingAddressOverride
                    // keys are all required. A missing key throws JSONException and lands in the
                    // parsing-error branch.
                    Meta meta = new Gson().fromJson(object.getJSONObject("meta").toString(), Meta.class);
                    String access_token = object.getString("access_token");
                    String amount = object.getString("amount");
                    String merchantTxnId = object.getString("merchantTxnId");
                    PayPalPayment payPalPayment = new Gson().fromJson(object.getJSONObject("shippingAddressOverride").toString(), PayPalPayment.class);
                    // A null meta gives the generic code and string. A meta flagged as an error
                    // gives its own code and message.
                    if (meta != null && !meta.isError()) {
                        startBraintree(access_token, amount, merchantTxnId, payPalPayment);
                    } else
                        notifyError(meta == null ? StatusEnum.GENERIC_ERROR_CODE .getCode(): meta.getCode(), meta == null ?  context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage());
                } catch (JSONException je) {
                    je.printStackTrace();
                    // The parsing-error string is formatted with the PAYPAL option's label.
                    notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentOption.getLabel()));
                }

                break;
            case 2007:
                // The raw reply text is passed under the key paypal_sdk_response, and the same key
                // is given to onPaymentConfirmation.
                Intent resultData = new Intent();
                resultData.putExtra("paypal_sdk_response", responseData);
                ((PaymentFragment) fragment).onPaymentConfirmation(resultData, "paypal_sdk_response");
                break;
        }
    }
}
