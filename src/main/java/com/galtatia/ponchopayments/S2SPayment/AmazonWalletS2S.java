package com.galtatia.ponchopayments.S2SPayment;

import com.galtatia.util.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.amazon.apay.hardened.external.AmazonPayManager;
import com.amazon.apay.hardened.external.model.APayAuthResponse;
import com.amazon.apay.hardened.external.model.APayError;
import com.amazon.apay.hardened.external.model.APayRequestContext;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.activity.ProxyActivity;
import com.galtatia.ponchopayments.fragments.AmazonBottomSheetFragment;
import com.galtatia.ponchopayments.models.ChargeResponse;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.CallbackUtils;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.PaymentStatusCodes;


public class AmazonWalletS2S extends WalletPayment implements AmazonBottomSheetFragment.AmazonCallback {

    public PaymentRequest paymentRequest;
    public PaymentCallback unipayCallback;
    public Fragment fragment;
    public Context context;
    public String codeVerifier;
    public String proxyUrl;
    public LinkWalletCallback walletCallback;
    public String merchantOrderId;

    @Override
    public void startPayment(PaymentCallback unipayCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.unipayCallback = unipayCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        // In the payment flow the wallet callback is passed as null, while startWalletRequest
        // passes the unipay callback as null instead.
        unipaySetProperties(paymentRequest, null, unipayCallback, context);
        startUnipayPaymentFlow();
    }

    // this method is starting the flow of amazon wallet s2s
    @Override
    public void startUnipayPaymentFlow() {
        checkLinkingStatus();
    }

    /**
     * @param response string based response
     * @param type     request type
     */
    @Override
    public void unipayResponseHandling(String response, int type) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {
            switch (type) {
                // These request codes must match the ones passed to the API calls: 4800 check
                // linking, 4801 link, 4802 add money callback, 4803 add money, 4804 unlink. A code
                // not listed here is ignored.
                case 4800:
                    // here we have to coorect balance as we need actual balance in below
                    // case we are directly using payment option balance thefore we need to update that object

                    if(paymentRequest.getPaymentOption().balance.equalsIgnoreCase(PaymentConstants.UNLINKED_BALANCE) && Boolean.TRUE.equals(unipayResponseModel.getLinked())
                            && unipayResponseModel.getData() != null){
                        paymentRequest.getPaymentOption().setBalance(String.valueOf(unipayResponseModel.getData().getBalance()));
                    }
                    handleCheckLinkingResponse(unipayResponseModel);
                    break;
                case 4801:
                    handleLinkResponse(unipayResponseModel);
                    break;
                case 4802:
                    handleAddMoneyCallbackResponse(unipayResponseModel);
                    break;
                case 4803:
                    handleAddMoneyResponse(unipayResponseModel);
                    break;
                case 4804:
                    handleUnlinkResponse(unipayResponseModel);
                    break;
            }
        }
    }

    // when check linking API returns a response
    public final void handleCheckLinkingResponse(UnipayResponseModel unipayResponseModel) {
        // A null linked flag is treated as an unparsed response. When the wallet is not linked,
        // the link flow returns the server meta to the client, while the payment flow starts
        // authorization.
        if (unipayResponseModel.getLinked() != null) {
            if (unipayResponseModel.getLinked() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getBalance() != null) {   // if we linked and balance exist
                String balance = unipayResponseModel.getData().getBalance().toString();
                if (fragment instanceof LinkFragment) {     // from link flow
                    giveControlBackToClient(new LinkWalletResponse(new Status(StatusEnum.SUCCESS_CODE.getCode(), context.getString(StatusEnum.SUCCESS_CODE.getResourceId())), balance, false));
                } else if (fragment instanceof PaymentFragment) {   // from payment flow
                    startAddMoney();
                }
            } else if (!unipayResponseModel.getLinked()) {   // start auth flow if we are not linked
                if (fragment instanceof LinkFragment) {     // from link flow
                    giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
                } else if (fragment instanceof PaymentFragment) {   // from payment flow
                    startAuthorizationFlow();
                }
            } else {
                // when linked is true and balance is null, when we do fetch balance.
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
            }
        } else {
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    // calling check linking  API
    public void checkLinkingStatus() {
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 4800, "sdk", "check_linking", null, paymentRequest);
    }

    // starts Amazon Pay authorization with a PKCE code challenge
    public void startAuthorizationFlow() {
        // The verifier is 128 characters drawn with SecureRandom from index 0 up to but not
        // including 62 of the character array, so only digits and letters are used and the
        // trailing '-' is never chosen. It must stay in this field until handleAuthorizationResult
        // sends it as code_verifier together with the auth code, and each new authorization
        // overwrites it.
        codeVerifier = RandomStringUtils.random(128, 0, 62, false, false,
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".toCharArray(), new SecureRandom());
        LogUtils.debug("codeVerifier", codeVerifier);
        String codeChallenge = CommonUtils.getCodeChallenge(codeVerifier);
        // When no challenge can be derived, the flow returns here and no callback reaches the
        // client.
        if(codeChallenge == null){
            return;
        }

        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(Color.BLACK)
                .build();

        String clientId = "MERCHANT_ID";
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException at this point.
        Intent authorizationIntent = AmazonPayManager.getAuthorizationIntent(APayRequestContext.create((Activity) context, clientId, intent), codeChallenge);

        // Request code 2003 tags the authorization result when it comes back to this fragment.
        fragment.startActivityForResult(authorizationIntent, 2003);
    }

    // called when link API returns a response
    public final void handleLinkResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                // After linking succeeds, the linking status is checked again, so the flow
                // re-enters handleCheckLinkingResponse. From there the payment flow moves on to
                // add money and the link flow returns the balance.
                checkLinkingStatus();
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
            }
        } else {
            // here we return control to frontend due to error parsing the response
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    // calling add money API
    public final void startAddMoney() {
        PaymentAPIs.addMoney(context, this, paymentRequest.getAuthToken(), 4803, "sdk", "add_money", null);
    }

    // when add money response is given
    public final void handleAddMoneyResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                if(unipayResponseModel.getStatus() == null || unipayResponseModel.getStatus().isEmpty()){
                    // giving control back to client due to response parsing issue
                    giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
                } else {
                    handleStatusResponse(unipayResponseModel);
                }
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
            }
        } else {
            // giving control back to client due to response parsing issue
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    // when we comes to result of success with pending status to start S2S flow
    public final void handleStatusResponse(UnipayResponseModel unipayResponseModel) {
        // Status strings are matched exactly and case-sensitively. Any other value matches no
        // case, and nothing is sent back to the client.
        switch (unipayResponseModel.getStatus()) {
            case "SUCCESS":
                if(unipayResponseModel.getMerchant_order_id() == null || unipayResponseModel.getMerchant_order_id().isEmpty()){
                    // giving control back to client due to response parsing issue
                    giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
                }else {
                    // handling success callback here
                    merchantOrderId = unipayResponseModel.getMerchant_order_id();
                    giveControlBackToClient(unipayResponseModel.getMerchant_order_id());
                }
                break;
            case "FAILED":
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
                break;
            case "PENDING":
                if(unipayResponseModel.getMerchant_order_id() == null || unipayResponseModel.getMerchant_order_id().isEmpty()
                || unipayResponseModel.getData()==null || unipayResponseModel.getData().getUrl() == null || unipayResponseModel.getData().getUrl().isEmpty()){
                    // giving control back to client due to response parsing issue
                    giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
                }else {
                    // starting the S2S flow here
                    // seting merchant order id and amazon pay proxy url here
                    merchantOrderId = unipayResponseModel.getMerchant_order_id();
                    // Both values are stored before the sheet opens. onPayRequested later reads
                    // proxyUrl, and sendAddMoneyCallback later sends merchantOrderId.
                    proxyUrl = unipayResponseModel.getData().getUrl();
                    // opening bottom fragment here and then redirecting to gateway inside that bottom sheet
                    openBottomSheet();
                }
                break;
        }
    }

    // when we want to unlink the wallet
    public void startUnlink() {
        PaymentAPIs.unlinkWallet(context, this, paymentRequest.getAuthToken(), 4804, "sdk", "unlink", null, paymentRequest);
    }

    // when Unlink wallet request give response
    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                // giving control back
                String message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId());
                // After unlinking, the balance is reported as "-999", the unknown-balance marker,
                // with the message falling back to the not-linked text.
                giveControlBackToClient(new LinkWalletResponse(new Status(StatusEnum.SUCCESS_CODE.getCode(), message), PaymentConstants.UNLINKED_BALANCE, true));
            } else {
                // giving control back to client due to error in request
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
            }
        } else {
            // giving control back to client due to response parsing issue
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    // this method handles dispatching requests for amazon wallet
    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback walletCallback, String requestActionType, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.fragment = fragment;
        this.walletCallback = walletCallback;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, walletCallback, null, context);

        // Action names are matched ignoring case, and an unknown action does nothing. Linking goes
        // straight to authorization without checking the current link status first.
        if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            startAuthorizationFlow();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            startUnlink();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            checkLinkingStatus();
        }
    }

    // when user redirected after hitting add money pay request
    public void handleRedirectResult(Intent data) {
        // An Amazon Pay error or a missing redirect URI gives a generic error. A null or FAILURE
        // status returns code 900. Only SUCCESS goes on to the callback API, and any other status
        // produces no callback.
        if ((APayError.fromIntent(data)) == null && data.getData() != null) {
            ChargeResponse chargeResponse = parseChargeResponse(data.getData());
            if (chargeResponse.getStatus() == null || chargeResponse.getStatus().equalsIgnoreCase("FAILURE")) {
                giveControlBackToClient(PaymentStatusCodes.PAYMENT_FAILED_CODE, context.getString(R.string.msg_amazon_pay_issue));
            } else if (chargeResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                // call add money callback API now
                sendAddMoneyCallback(chargeResponse);
            }
        } else {
            // error returned by Amazon Pay
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }

    // calling AddMoneyCallback  API
    public final void sendAddMoneyCallback(ChargeResponse chargeResponse) {
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderTotalCurrencyCode", chargeResponse.getOrderTotalCurrencyCode());
        paramsMap.put("customInformation", chargeResponse.getCustomInformation());
        paramsMap.put("orderTotalAmount", chargeResponse.getOrderTotalAmount());
        paramsMap.put("description", chargeResponse.getDescription());
        paramsMap.put("reasonCode", chargeResponse.getReasonCode());
        paramsMap.put("transactionDate", chargeResponse.getTransactionDate());
        paramsMap.put("sellerOrderId", chargeResponse.getSellerOrderId());
        paramsMap.put("status", chargeResponse.getStatus());
        paramsMap.put("signature", chargeResponse.getSignature());
        // This is the order id stored by handleStatusResponse from the add money response. It is
        // null if that step has not run on this instance.
        paramsMap.put("merchant_order_id", merchantOrderId);
        PaymentAPIs.checkStatus(context, this, paymentRequest.getAuthToken(), 4802, "sdk", "add_money_callback", paramsMap);
    }

    // when give callback response is comes
    public final void handleAddMoneyCallbackResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                if(unipayResponseModel.getMerchant_order_id() == null || unipayResponseModel.getMerchant_order_id().isEmpty()){
                    // giving control back to client due to response parsing issue
                    giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
                }else {
                    // handling success callback here
                    giveControlBackToClient(unipayResponseModel.getMerchant_order_id());
                }
            } else {
                // giving control back to client due to error in request
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
            }
        } else {
            // giving control back to client due to response parsing issue
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    /**
     * parsing values received from the amazon callback response
     */
    public final ChargeResponse parseChargeResponse(Uri uri) {
        ChargeResponse chargeResponse = new ChargeResponse();
        chargeResponse.setTransactionId(uri.getQueryParameter("transactionId"));
        chargeResponse.setSignature(uri.getQueryParameter("signature"));
        chargeResponse.setOrderTotalAmount(uri.getQueryParameter("orderTotalAmount"));
        chargeResponse.setOrderTotalCurrencyCode(uri.getQueryParameter("orderTotalCurrencyCode"));
        chargeResponse.setStatus(uri.getQueryParameter("status"));
        chargeResponse.setReasonCode(uri.getQueryParameter("reasonCode"));
        chargeResponse.setDescription(uri.getQueryParameter("description"));
        chargeResponse.setTransactionDate(uri.getQueryParameter("transactionDate"));
        chargeResponse.setSellerOrderId(uri.getQueryParameter("sellerOrderId"));
        chargeResponse.setCustomInformation(uri.getQueryParameter("customInformation"));
        return chargeResponse;

    }

    /**
     * triggered when user dismiss top bottom sheet
     */
    @Override
    public void onDismissed() {
        // Both stored callbacks are passed with false. The fields keep whatever the last
        // startPayment or dispatchWalletRequest call set on them.
        CallbackUtils.dispatchStatusCallback(fragment,context,paymentRequest.getPaymentOption().getCode()
                ,walletCallback,unipayCallback,false);
    }

    @Override
    public void noAvailableInternetConnection(String message, int type) {
        // Internet errors are reported in the shape each flow expects. A fragment that is neither
        // a LinkFragment nor a PaymentFragment gets no callback.
        if (fragment instanceof LinkFragment) {
            Status status = new Status(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
            giveControlBackToClient(new LinkWalletResponse(status));
        } else if (fragment instanceof PaymentFragment) {
            giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String message) {

    }

    public void handleAuthorizationResult(Intent data) {
        if ((APayError.fromIntent(data)) != null) {
            // error returned by Amazon Pay
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        } else {
            APayAuthResponse authResponse = APayAuthResponse.fromIntent(data);
            // A missing response or DENIED returns code 900. GRANTED sends the auth code, the
            // stored verifier and the redirect URI to the link API (4801). Any other status sends
            // nothing.
            if (authResponse == null || authResponse.getStatus() == APayAuthResponse.Status.DENIED) {
                giveControlBackToClient(PaymentStatusCodes.PAYMENT_FAILED_CODE, context.getString(R.string.msg_amazon_pay_issue));
            } else if (authResponse.getStatus() == APayAuthResponse.Status.GRANTED) {
                final Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("code", authResponse.getAuthCode());
                paramsMap.put("code_verifier", codeVerifier);
                paramsMap.put("redirect_uri", authResponse.getRedirectUri());
                PaymentAPIs.initiateLinking(context, this, paymentRequest.getAuthToken(), 4801,
                        "sdk", "link", paramsMap);
            }
        }
    }

    // opening bottom fragment to show S2S gateway
    public void openBottomSheet() {
        showBottomSheetFragment();
    }

    // using fragment transaction to open bottom sheet to pay by as S2S
    public final void showBottomSheetFragment() {
        // The unknown-balance marker "-999" is shown as "0" in the sheet, and any other value is
        // passed through unchanged.
        String balance = "0";
        if(!paymentRequest.getPaymentOption().getBalance().equals(PaymentConstants.UNLINKED_BALANCE)){
            balance = paymentRequest.getPaymentOption().getBalance();
        }
        AmazonBottomSheetFragment bottomSheetFragment = new AmazonBottomSheetFragment();
        bottomSheetFragment.setData(AmazonWalletS2S.this, paymentRequest.getAmount(), balance);
        fragment.getChildFragmentManager()
                .beginTransaction()
                .add(bottomSheetFragment, bottomSheetFragment.getTag())
                .commitAllowingStateLoss();
    }

    @Override
    public void onPayRequested() {
        // Without a proxy URL the pay tap is ignored. Request code 2004 tags the proxy activity
        // result.
        if(!CommonUtils.isValidString(proxyUrl)){
            return;
        }
        Intent proxyIntent = new Intent(context, ProxyActivity.class);
        proxyIntent.putExtra("APayURL", proxyUrl);
        fragment.startActivityForResult(proxyIntent, 2004);
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String result, int type, String message) {
        unipayResponseHandling(result, type);
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

}
