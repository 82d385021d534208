/*
 * Runs wallet link, unlink, balance and pay-time authorisation flows for a link or payment
 * fragment, with itself as the listener for every PaymentApi call. handleWalletRequest or
 * beginPayment stores the context, fragment, request and one callback in shared fields and calls
 * init; then the network replies come back through onTaskComplete and are sent to a handler by
 * call code. Those handlers either chain further work (fetch balance, phone-number screen,
 * add-money screen) or report a result. The fragment's type decides whether a result goes out as a
 * LinkWalletResponse or as an error to the payment callback.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.activity.AirtelEnterPhoneNumberActivity;
import com.galtatia.ponchopayments.activity.AirtelPaymentAddMoneyAndPay;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletLinkController extends WalletResponseBase {

    /**
     * These fields are set only by handleWalletRequest or beginPayment, and every API call and
     * response handler reads them, so one of those two entry points must run first.
     */
    private PaymentRequest paymentRequest;
    private int resultCode;
    private String resultMessage;
    private LinkWalletCallback linkCallback;
    private PaymentCallback paymentCallback;
    private Fragment fragment;
    private Context context;

    /**
     * Parses the meta block and then chooses the next step. A null meta gives a generic error. Any
     * code other than 200 gives an error, except 404, which opens the phone-number screen. With a
     * 200 code, data.status true fetches the balance and false opens the phone-number screen. For
     * example, meta 200 with status false leads to the phone-number screen.
     */
    private void handleLinkStatus(String response) throws JSONException {
        JSONObject responseObject = new JSONObject(response);
        Meta meta = new Gson().fromJson(responseObject.getJSONObject("meta").toString(), Meta.class);

        if (meta == null) {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        } else {
            if (meta.getCode() == 498 || meta.getCode() != 200) {
                if (meta.getCode() == 404) {
                    openPhoneNumberScreen();
                } else {
                    notifyError(meta.getCode(), meta.getMessage());
                }
            } else {
                if (responseObject.getJSONObject("data").getBoolean("status")) {
                    fetchBalance();
                } else {
                    openPhoneNumberScreen();
                }
            }
        }
    }

    private void handleBalanceResponse(String response) throws JSONException {
        JSONObject object = new JSONObject(response);
        Meta meta = new Gson().fromJson(object.getJSONObject("meta").toString(), Meta.class);
        // These defaults are what gets reported when the call fails: a balance of "-999" with
        // isError true.
        String balance = "-999";
        boolean isError = true;

        if (meta != null && meta.getCode() == 200) {
            resultCode = StatusEnum.SUCCESS_CODE.getCode();
            resultMessage = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            balance = object.getJSONObject("data").getString("balance");
            // Only a successful reply stores the balance in preferences.
            CommonUtils.setValue(context, "PREF_AIRTEL_WALLET_BALANCE", balance);
            isError = false;
        } else {
            resultCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            resultMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
        }

        // A link fragment receives the status and balance. A payment fragment instead moves on to
        // add-money when resultCode equals 200, and to the phone-number screen otherwise. Any
        // other fragment type gets nothing.
        if (fragment instanceof LinkFragment) {
            Status status = new Status(resultCode, resultMessage);
            notifyResponse(new LinkWalletResponse(status, balance, isError));
        } else if (fragment instanceof PaymentFragment) {
            if (resultCode == 200)
                openAddMoney();
            else
                openPhoneNumberScreen();
        }
    }

    /**
     * The reply to this call arrives in onTaskComplete on this object.
     */
    public void openAuthFlow() {
        PaymentApi.getAirtelUserStatus(this, paymentRequest.getAuthToken(), context);
    }

    @Override
    public void handleWalletRequest(Context context, LinkWalletCallback linkCallback, String requestType, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.linkCallback = linkCallback;
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;

        // Each flow passes only one of the two callbacks to init, and the other stays null.
        init(paymentRequest, this.linkCallback, null, context);

        // The request type is compared case-insensitively with the enum names, and a type that
        // matches none of them does nothing.
        if (requestType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            openPhoneNumberScreen();
        } else if (requestType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (requestType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            fetchBalance();
        }
    }

    @Override
    public void beginPayment(PaymentCallback callback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentCallback = callback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        init(paymentRequest, null, paymentCallback, context);
        openAuthFlow();
    }

    @Override
    public void fetchBalance() {
        PaymentApi.getAirtelWalletBalance(this, context, paymentRequest.getAuthToken());
    }

    @Override
    public void openPhoneNumberScreen() {
        Intent intent = new Intent(context, AirtelEnterPhoneNumberActivity.class);
        // The request codes 2006 and 2005 tell the fragment's onActivityResult which screen it is
        // getting a result from.
        fragment.startActivityForResult(intent, 2006);
    }

    public void openAddMoney() {
        Intent intent = new Intent(context, AirtelPaymentAddMoneyAndPay.class);
        Bundle bundle = new Bundle();
        // The add-money screen receives the customer's phone number from the payment request.
        bundle.putString("airtelMobileNumber", paymentRequest.getCustomer().getPhone_no());
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, 2005);
    }

    @Override
    public void unlinkWallet() {
        PaymentApi.unlinkAirtelWallet(this, paymentRequest.getAuthToken(), context);
    }

    @Override
    public void noAvailableInternetConnection(String requestUrl, int requestCode) {
        // Both callbacks are passed on, and the one belonging to the flow that was not started is
        // null.
        handleInternetError(linkCallback, paymentCallback, fragment, context);
    }

    @Override
    public void onTaskComplete(OkHttpTask taskObject, String method, int callCode, String response) {
        // Each case parses the method argument as the response body. A JSONException becomes a
        // parsing-error status, sent as a LinkWalletResponse to a link fragment or as an error to
        // a payment fragment. Call codes not listed here are ignored.
        switch (callCode) {
            case 3305:
                try {
                    handleLinkStatus(method);
                } catch (JSONException e) {
                    if (fragment instanceof LinkFragment) {
                        Status status = new Status(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                        notifyResponse(new LinkWalletResponse(status));
                    } else if (fragment instanceof PaymentFragment) {
                        notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                    }
                }
                break;
            case 3302:
                try {
                    handleBalanceResponse(method);
                } catch (JSONException e) {
                    if (fragment instanceof LinkFragment) {
                        Status status = new Status(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                        notifyResponse(new LinkWalletResponse(status));
                    } else if (fragment instanceof PaymentFragment) {
                        notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                    }
                }
                break;
            case 3304:
                try {
                    // The status parser receives the payment option code taken from the stored
                    // request.
                    parseStatusResponse(method, context, linkCallback, paymentRequest.getPaymentOption().getCode());
                } catch (JSONException e) {
                    if (fragment instanceof LinkFragment) {
                        Status status = new Status(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                        notifyResponse(new LinkWalletResponse(status));
                    } else if (fragment instanceof PaymentFragment) {
                        notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                    }
                }
                break;
        }
    }
}
