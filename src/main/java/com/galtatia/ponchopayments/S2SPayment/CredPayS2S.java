/*
 * Runs an app-based checkout and a separate eligibility check against the payment service, routing
 * each server reply by request id. The payment path runs startPayment, then startUnipayPaymentFlow
 * and the initiate call under id 5900. From there, onTaskComplete and unipayResponseHandling lead
 * to handleInitiatePaymentResponse, which picks an app launch, a web redirection, a timed popup or
 * a direct return. dispatchWalletRequest takes the eligibility path under id 5901 into
 * handleEligibilityResponse. Both entry points store context, fragment and request first because
 * every later step reads those shared fields. merchantOrderId is set by the initiate reply before
 * the popup or polling use it.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.activity.AxisPopupActivity;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.utils.UpiLauncherTask;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class CredPayS2S extends S2SGateway implements UpiLauncherTask.UpiFlowListener, PaymentCallbackHandler {

    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;

    public String merchantOrderId;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;
        this.context = context;
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {
        // The install check is sent to the server as app_present. The reply's intent_url, url or
        // ttl then decides the next step in handleInitiatePaymentResponse.
        boolean isCredPayAvailable = isPackageInstalled(PaymentConstants.CREDPAY_PACKAGE);
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("client_phone_number", paymentRequest.getPhoneNo());
        stringObjectHashMap.put("app_present", isCredPayAvailable);
        stringObjectHashMap.put("device", "mobile");
        stringObjectHashMap.put("os", "android");
        stringObjectHashMap.put("channel", "app");
        stringObjectHashMap.put("remark", "NA");
        // Request id 5900 is the value unipayResponseHandling switches on to reach
        // handleInitiatePaymentResponse.
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 5900, "redirection", "initiate_payment", stringObjectHashMap);
    }

    @Override
    public void unipayResponseHandling(String response, int requestId) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);

        // A reply that cannot be parsed ends the flow with the generic error before the request id
        // is checked. Replies with an id other than 5900 or 5901 go straight back to the client
        // unchanged.
        if (unipayResponseModel == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
            return;
        }

        switch (requestId) {
            case 5900:
                handleInitiatePaymentResponse(unipayResponseModel);
                break;
            case 5901:
                handleEligibilityResponse(unipayResponseModel);
                break;
            default:
                returnModelToClient(unipayResponseModel);
        }
    }

    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback commonCallback, String walletRequest, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.linkWalletCallback = commonCallback;
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, commonCallback, null, context);
        // Only a fetch-balance request starts work here, and it is answered by the eligibility
        // check. Any other request name returns without a server call. The match against the enum
        // name ignores case, and a null request string throws.
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name()))
            checkWalletLinking();
    }

    public final void returnModelToClient(UnipayResponseModel unipayResponseModel) {
        giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
    }

    public final void handleEligibilityResponse(UnipayResponseModel unipayResponseModel) {
        // The status here is always success. Whether the user may pay travels in additionalData as
        // eligible and message, plus offer only when the reply has data. The balance is null and
        // the linked flag is true.
        Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), context.getString(StatusEnum.SUCCESS_CODE.getResourceId()));
        Map<String, Object> additionalData = new HashMap<>();
        additionalData.put("eligible", unipayResponseModel.getEligible());
        additionalData.put("message", unipayResponseModel.getMessage());
        if (unipayResponseModel.getData() != null)
            additionalData.put("offer", unipayResponseModel.getData().getOffer_subtext());
        LinkWalletResponse response = new LinkWalletResponse(status, null, true, additionalData);
        giveControlBackToClient(response);
    }

    public final void handleInitiatePaymentResponse(UnipayResponseModel unipayResponseModel) {
        // Options are tried in a fixed order. A non-empty intent_url launches the app even when
        // url or ttl are also present. Otherwise a non-empty url opens a web view, and otherwise a
        // ttl with a non-empty merchant order id shows the popup. A failed reply, missing data or
        // none of these returns the model as it is.
        if (unipayResponseModel.getSuccess() && unipayResponseModel.getData() != null) {
            String intentUrl = unipayResponseModel.getData().getIntent_url();
            String url = unipayResponseModel.getData().getUrl();
            Integer ttl = unipayResponseModel.getData().getTtl();

            // Stored before branching because showAxisPopup and startPolling read the field rather
            // than the model.
            this.merchantOrderId = unipayResponseModel.getMerchant_order_id();

            if (intentUrl != null && !intentUrl.isEmpty()) {
                launchCredpayApp(unipayResponseModel, intentUrl);
            } else if (url != null && !url.isEmpty()) {
                redirectToPaymentApp(unipayResponseModel);
            } else if (ttl != null && merchantOrderId != null && !merchantOrderId.isEmpty()) {
                showAxisPopup(unipayResponseModel, ttl);
            } else {
                returnModelToClient(unipayResponseModel);
            }
        } else {
            returnModelToClient(unipayResponseModel);
        }
    }

    public final void redirectToPaymentApp(UnipayResponseModel unipayResponseModel) {
        Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, "redirection");
        // The web view result comes back through the fragment's activity results under request
        // code 5012.
        fragment.startActivityForResult(intent, 5012);
    }

    public void checkWalletLinking() {
        boolean isCredPayAvailable = isPackageInstalled(PaymentConstants.CREDPAY_PACKAGE);
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("app_present", isCredPayAvailable);
        stringObjectHashMap.put("device", "mobile");
        stringObjectHashMap.put("os", "android");
        stringObjectHashMap.put("channel", "app");
        // cash_order_id is sent only when the request already carries a non-empty order id.
        if (paymentRequest.getOrderId() != null && !paymentRequest.getOrderId().isEmpty())
            stringObjectHashMap.put("cash_order_id", paymentRequest.getOrderId());
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(),
                5901,
                "s2s",
                "check_linking",
                stringObjectHashMap,
                paymentRequest);
    }

    public final void launchCredpayApp(UnipayResponseModel unipayResponseModel, String intentUrl) {
        Uri credPayUri = Uri.parse(intentUrl);
        String[] availableApps = {PaymentConstants.CREDPAY_PACKAGE};
        // Only the whitelisted CRED app may handle the payment intent
        ResolveInfo[] resInfo = CommonUtils.getWhitelistedApps(context, availableApps, credPayUri).toArray(new ResolveInfo[0]);

        // If no whitelisted app resolves the URI, the array is empty and resInfo[0] throws inside
        // the try. The model is then returned to the client instead of launching anything. When
        // apps do match, the explicit component pins the intent to the first matching activity.
        try {
            Intent credPayIntent = new Intent(Intent.ACTION_VIEW, credPayUri);
            credPayIntent.addFlags(0x80000);
            credPayIntent.setComponent(new ComponentName(resInfo[0].activityInfo.packageName, resInfo[0].activityInfo.name));
            // The app's result returns to the fragment under request code 5013.
            fragment.startActivityForResult(credPayIntent, 5013);
        } catch (Exception e) {
            returnModelToClient(unipayResponseModel);
            e.printStackTrace();
        }
    }

    /**
     * The popup receives the merchant order id, the ttl as its timer and a fixed option label, and
     * reports back under request code 5014. ttl is non-null here because
     * handleInitiatePaymentResponse checks it before calling.
     */
    public final void showAxisPopup(UnipayResponseModel unipayResponseModel, Integer ttl) {
        Intent intent = new Intent(context, AxisPopupActivity.class);
        intent.putExtra("axis_merchant_txn_id", merchantOrderId);
        intent.putExtra("axis_timer", ttl);
        intent.putExtra("payment_option_id", "Credpay");
        fragment.startActivityForResult(intent, 5014);
    }

    /**
     * Wraps the raw JSON under one key, which is also passed to onPaymentConfirmation as the
     * lookup name. The host fragment must be a PaymentFragment, or the cast throws.
     */
    public void unipayResponseForwarding(String jsonWalletResponse) {
        Intent intent = new Intent();
        intent.putExtra("UNIPAY_RESPONSE_FORWARDED", jsonWalletResponse);
        ((PaymentFragment) fragment).onPaymentConfirmation(intent, "UNIPAY_RESPONSE_FORWARDED");
    }

    /**
     * Builds the polling task with the stored merchant order id, the value 3 * 60 = 180 and the
     * current request. This object is passed as the UpiFlowListener.
     */
    public void startPolling(Intent data) {
        UpiLauncherTask upiLauncherTask = new UpiLauncherTask(new WeakReference<>(context), merchantOrderId, this, 3 * 60, UpiLauncherTask.UpiAppType.CREDPAY, "", paymentRequest);
    }

    @Override
    public void onNoResponseReceived(Boolean status) {
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {
    }

    @Override
    public void noAvailableInternetConnection(String error, int requestId) {
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE);
    }

    @Override
    public void onResponseReceived(UnipayResponseModel unipayResponseModel, String paymentPendingSuccessParameter) {
        // Attaches a payment pending screen as a child of the host fragment. It is handed the
        // model, the request, the host fragment and request id 5900. commitAllowingStateLoss lets
        // the transaction run even after the host has saved its state.
        try {
            Intent args = new Intent();
            args.putExtra("payment_pending_success_parameter", paymentPendingSuccessParameter);

            PaymentPendingFragment paymentPendingFragment = new PaymentPendingFragment();
            paymentPendingFragment.setPaymentData(unipayResponseModel, paymentRequest,
                    context, false, 5900, args, fragment);
            fragment.getChildFragmentManager().beginTransaction().add(paymentPendingFragment, paymentPendingFragment.getTag()).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            giveControlBackToClient(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getCode(),
                    context.getResources().getString(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getResourceId(),
                            paymentRequest.getPaymentOption().getLabel()));
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String successParameter) {

    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int requestId, String message) {
        unipayResponseHandling(response, requestId);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false.
     * Flags 0 requests no extra package details.
     */
    public final boolean isPackageInstalled(String packageName) {
        try {
            this.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
