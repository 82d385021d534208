/*
 * Runs Simpl bill payments and wallet actions as a chain of server calls keyed by request codes. A
 * payment first collects device parameters in a WorkManager job, then checks linking (4700). An
 * eligible, linked user is debited (4702), while an unlinked one goes through initiate-linking
 * (4701) to a web view opened with code 5011. The web view result returns through
 * handleWebViewResult, which reloads state from a SimplBillFlow and debits on success.
 * dispatchWalletRequest handles link, unlink (4704) and fetch-balance requests; fetch-balance runs
 * the same device collection and linking check. Server replies arrive through onTaskComplete and
 * are dispatched in unipayResponseHandling.
 */
package com.galtatia.ponchopayments.SDKPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.unipay.SimplBillFlow;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.GeneralizedWebViewActivity;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.SimplDeviceParameters;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;

public class SimplBillPaymentSDK extends SDKGateway implements PaymentCallbackHandler {

    public Context context;
    public Fragment fragment;
    /**
     * These two are held apart from the inherited callbacks so handleWebViewResult can fill those
     * from them when they are null.
     */
    public PaymentCallback gatewayCallback;
    public LinkWalletCallback walletCallback;
    public PaymentRequest paymentRequest;
    /**
     * Set to "redirection" by initiateLinking and handleWebViewResult, and used as the last
     * segment of the default success and failure URLs.
     */
    public String sourceType;

    /**
     * Null until the device job finishes with output. While it is null, checkLinking reports a
     * parsing error and initiateLinking omits the device values.
     */
    public Map<String, String> deviceParams = null;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest request) {
        this.gatewayCallback = paymentCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = request;
        unipaySetProperties(request, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String merchant_order_id) {

    }

    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback callback, String action, Fragment fragment, PaymentRequest request) {
        this.context = context;
        this.walletCallback = callback;
        this.fragment = fragment;
        this.paymentRequest = request;

        unipaySetProperties(request, callback, null, context);

        // Action names are matched against WALLET_REQUEST case-insensitively, and any other action
        // does nothing. Linking from here sends device values only if an earlier collection filled
        // them.
        if (action.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            initiateLinking();
        } else if (action.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (action.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            fetchBalance();
        }

    }

    public final void launchWebViewForPayment(UnipayResponseModel unipayResponseModel) {

        Intent intent = buildWebViewIntent(unipayResponseModel, false);
        fragment.startActivityForResult(intent, 5011);

    }

    public final Intent buildWebViewIntent(UnipayResponseModel unipayResponseModel, boolean debit) {

        // launchWebViewForPayment passes debit false, so the defaults use payment_accounts,
        // validate_linking and cancel_linking. Example: with sourceType "redirection", the default
        // success URL is the base URL followed by
        // payment_accounts/custom/<brand>/<gateway>/validate_linking/redirection.
        String uriPrefix = debit ? "payment" : "payment_accounts";
        String successPathSuffix = debit ? "validate_payment" : "validate_linking";
        String failurePathSuffix = debit ? "cancel_payment" : "cancel_linking";

        String defaultSuccessUrl = PaymentConstants.getBaseURL() + uriPrefix + "/custom/"
                + paymentRequest.getBrand() + "/" + paymentRequest.getPaymentOption().getGateway() + "/"
                + successPathSuffix + "/" + sourceType;

        String defaultFailureUrl = PaymentConstants.getBaseURL() + uriPrefix + "/custom/"
                + paymentRequest.getBrand() + "/" + paymentRequest.getPaymentOption().getGateway() + "/"
                + failurePathSuffix + "/" + sourceType;

        // A non-empty URL from the server wins over the default. getData() is non-null here
        // because handleInitiateLinkingResponse checks it before launching.
        String successUrl = unipayResponseModel.getData().getSuccessUrl() != null && !unipayResponseModel.getData().getSuccessUrl().isEmpty() ? unipayResponseModel.getData().getSuccessUrl() : defaultSuccessUrl;
        String failureUrl = unipayResponseModel.getData().getFailureUrl() != null && !unipayResponseModel.getData().getFailureUrl().isEmpty() ? unipayResponseModel.getData().getFailureUrl() : defaultFailureUrl;

        Intent intent = new Intent(context, GeneralizedWebViewActivity.class);
        intent.putExtra("UNIPAY_RESPONSE_FORWARDED", unipayResponseModel);
        intent.putExtra("div_id", "callback_response");
        intent.putExtra("success_url", successUrl);
        intent.putExtra("failure_url", failureUrl);

        return intent;

    }

    public void handleWebResponse(Intent data, String callBackResponse) {
        // An absent or empty response means linking did not finish (ACCOUNT_NOT_LINKED). An
        // unparsable response or a missing success flag is a parsing error. Success moves straight
        // on to the debit.
        String response = data.getStringExtra(callBackResponse);

        if (response != null && !response.isEmpty()) {
            UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
            if (unipayResponseModel != null && unipayResponseModel.getSuccess() != null) {
                if (unipayResponseModel.getSuccess()) {
                    debitWallet();
                } else {
                    Meta meta = unipayResponseModel.getMeta();
                    giveControlBackToClient(unipayResponseModel, meta);
                }
            } else {
                giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
            }
        } else {
            giveControlBackToClient(StatusEnum.ACCOUNT_NOT_LINKED);
        }

    }

    // Restores the state from the flow before handling the web view result.
    public void handleWebViewResult(int resultCode, Intent data, SimplBillFlow SDKGateway) {

        // The flow supplies state this instance may not hold; without a context only a generic
        // error is reported.
        context = SDKGateway.getContext();
        if (context == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE.getCode(), "Something Went Wrong");
            return;
        }

        fragment = SDKGateway.getFragment();
        paymentRequest = SDKGateway.getPaymentRequest();
        gatewayCallback = SDKGateway.getPaymentCallback();
        walletCallback = SDKGateway.getLinkWalletCallback();
        sourceType = "redirection";

        // The inherited callbacks are filled only when null, so ones already set are kept.
        if (paymentCallback == null) {
            paymentCallback = gatewayCallback;
        }

        if (linkWalletCallback == null) {
            linkWalletCallback = walletCallback;
        }

        // Only result code 5011 is read, from the web_payment_response extra. Any other result
        // code, including a cancelled activity's, gives a generic error.
        if (resultCode == 5011) {
            handleWebResponse(data, "web_payment_response");
        } else {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
        }

    }

    @Override
    public void noAvailableInternetConnection(String NETWORK_URL, int requestCode) {
        // A lost connection on any request ends the flow with the internet error code and its
        // text.
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String url) {
        unipayResponseHandling(response, requestCode);
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

    public final void checkLinking() {
        // Reached only from the device job's observer. The three collected values go to the server
        // under snake_case names with code 4700.
        if (deviceParams == null) {
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
            return;
        }
        Map<String, Object> props = new HashMap<>();
        props.put("device_manufacturer", deviceParams.get("DEVICE_MANUFACTURER"));
        props.put("device_model", deviceParams.get("DEVICE_MODEL"));
        props.put("device_ip", deviceParams.get("DEVICE_IP"));
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 4700, "s2s", "check_linking", props, paymentRequest);

    }

    public final void handleCheckLinkingResponse(UnipayResponseModel unipayResponseModel) {
        // Both the linked and eligible flags must be present; a missing one ends with a generic
        // error.
        if (unipayResponseModel.getLinked() == null || unipayResponseModel.getEligible() == null) {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
            return;
        }
        // Eligibility is also written to the static PaymentConstants.IS_SIMPL_ELIGIBLE, which is
        // shared beyond this instance.
        PaymentConstants.IS_SIMPL_ELIGIBLE = unipayResponseModel.getEligible();
        if (unipayResponseModel.getEligible()) {
            // The host fragment decides what follows. A PaymentFragment host debits a linked user
            // or starts linking. A LinkFragment host gets a success status with the server's
            // message or the eligible text.
            if (fragment instanceof PaymentFragment) {
                if (unipayResponseModel.getLinked()) {
                    debitWallet();
                } else {
                    initiateLinking();
                }
            } else if (fragment instanceof LinkFragment) {
                String message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.ACCOUNT_ELIGIBLE.getResourceId());
                Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), message);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                giveControlBackToClient(linkWalletResponse);
            }
        } else {
            // A user who is not eligible gets ACCOUNT_NOT_ELIGIBLE with the server's message, or
            // the default text when it is empty.
            String message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.ACCOUNT_NOT_ELIGIBLE.getResourceId());
            giveControlBackToClient(StatusEnum.ACCOUNT_NOT_ELIGIBLE.getCode(), message);
        }

    }

    @Override
    public void unipayResponseHandling(String response, int requestCode) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        // An unparsable reply is a parsing error. Request codes other than 4700, 4701, 4702 and
        // 4704 are ignored.
        if (unipayResponseModel != null) {
            switch (requestCode) {

                case 4700:
                    handleCheckLinkingResponse(unipayResponseModel);
                    break;
                case 4701:
                    handleInitiateLinkingResponse(unipayResponseModel);
                    break;
                case 4702:
                    handleDebitResponse(unipayResponseModel);
                    break;
                case 4704:
                    handleUnlinkResponse(unipayResponseModel);
                    break;
            }
        } else {
            giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
        }
    }

    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {

        // A successful unlink reports UNLINKED_BALANCE with the flag true. Otherwise the
        // three-argument overload receives false.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess()) {
            String message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), message);
            giveControlBackToClient(new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true));
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
        }

    }

    public final void handleDebitResponse(UnipayResponseModel unipayResponseModel) {

        if (unipayResponseModel.getSuccess() != null) {

            if (unipayResponseModel.getSuccess()) {
                // A success without an order id is reported as a generic error rather than passing
                // on a null id.
                if (unipayResponseModel.getMerchant_order_id() != null) {
                    giveControlBackToClient(unipayResponseModel.getMerchant_order_id());
                } else {
                    giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
                }
            } else {
                Meta meta = unipayResponseModel.getMeta();
                giveControlBackToClient(unipayResponseModel, meta);
            }
        } else {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
        }

    }

    /**
     * Balance is not requested directly. This runs the device collection, whose linking check
     * reaches a LinkFragment host as an eligibility status.
     */
    public void fetchBalance() {
        startDeviceParamCollection();
    }

    public final void startDeviceParamCollection() {
        collectDeviceParams();
    }

    // Collects the device parameters in the background, then checks the linking status.
    public final void collectDeviceParams() {
        // The linear backoff of 10 seconds applies only when the worker asks to retry. The tag
        // groups this work under simpl_work_manager.
        WorkRequest workRequest = new OneTimeWorkRequest.Builder(SimplDeviceParameters.class)
                .setBackoffCriteria(BackoffPolicy.LINEAR,
                        10000L,
                        TimeUnit.MILLISECONDS)
                .addTag("simpl_work_manager")
                .build();
        WorkManager.getInstance(context).enqueue(workRequest);

        // The observer is tied to the fragment's lifecycle, so updates arrive only while it is
        // active and stop when it is destroyed. isFinished is true for succeeded, failed and
        // cancelled work, so the output check decides whether the result is usable; only the
        // Data.EMPTY instance itself counts as empty.
        WorkManager.getInstance(context).getWorkInfoByIdLiveData(workRequest.getId())
                .observe(fragment, new Observer<WorkInfo>() {
                    @Override
                    public void onChanged(WorkInfo workInfo) {
                        if (workInfo != null && workInfo.getState().isFinished()) {
                            Data outputData = workInfo.getOutputData();
                            if (outputData == Data.EMPTY) {
                                giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
                                return;
                            }
                            // A new map replaces any earlier one; a key missing from the output is
                            // stored as null.
                            deviceParams = new HashMap<>();
                            String deviceIp = outputData.getString("DEVICE_IP");
                            String deviceManufacturer = outputData.getString("DEVICE_MANUFACTURER");
                            String deviceModel = outputData.getString("DEVICE_MODEL");
                            deviceParams.put("DEVICE_IP", deviceIp);
                            deviceParams.put("DEVICE_MANUFACTURER", deviceManufacturer);
                            deviceParams.put("DEVICE_MODEL", deviceModel);

                            checkLinking();
                        }
                    }
                });

    }

    public void initiateLinking() {

        sourceType = "redirection";
        Map<String, Object> props = new HashMap<>();
        // Device values are sent only when collectDeviceParams has filled deviceParams.
        if (deviceParams != null) {
            props.put("device_manufacturer", deviceParams.get("DEVICE_MANUFACTURER"));
            props.put("device_model", deviceParams.get("DEVICE_MODEL"));
            props.put("device_ip", deviceParams.get("DEVICE_IP"));
        }
        // sourceType is sent as the source, and code 4701 routes the reply to
        // handleInitiateLinkingResponse.
        PaymentAPIs.initiateLinking(context, this, paymentRequest.getAuthToken(), 4701, sourceType, "initiate_linking", props);

    }

    public final void handleInitiateLinkingResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {

            if (unipayResponseModel.getSuccess()) {
                // A successful reply also needs a non-empty data URL before the web view opens;
                // without one the result is a generic error.
                if (unipayResponseModel.getData() != null && unipayResponseModel.getData().getUrl() != null && !unipayResponseModel.getData().getUrl().isEmpty()) {
                    launchWebViewForPayment(unipayResponseModel);
                } else {
                    giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
                }
            } else {
                Meta meta = unipayResponseModel.getMeta();
                giveControlBackToClient(unipayResponseModel, meta);
            }

        } else {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
        }
    }

    public final void debitWallet() {
        // The debit sends no extra props, and its reply returns under code 4702.
        PaymentAPIs.debitPayment(context, this, paymentRequest.getAuthToken(), 4702, "s2s", "debit", null);
    }

    public void unlinkWallet() {
        // Unlinking reuses PaymentAPIs.checkLinking with the action "unlink" and code 4704, which
        // routes the reply to handleUnlinkResponse.
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 4704, "s2s", "unlink", null, paymentRequest);
    }

    @Override
    public void startUnipayPaymentFlow() {
        // A payment starts with device collection; the linking check and the debit follow from its
        // result.
        collectDeviceParams();
    }
}
