/*
 * Runs PayPal linking, unlinking, eligibility checks and payments for either a link screen
 * (LinkFragment) or a checkout screen (PaymentFragment). Entry points such as handleWalletRequest,
 * startEligibilityFlow, requestEligibility and the bottom-sheet listener callbacks store the
 * fragment, request, context and callbacks in fields, then fire PaymentApi calls with this object
 * as the listener. Replies come back through onTaskComplete, which sends codes 2004, 2001 and 2000
 * to raw-JSON handlers and every other code to dispatchResponse, which maps ids 3800 to 3805 to
 * per-step handlers. Browser steps run in PayPalPaymentWebViewActivity, and their results return
 * through handleResult keyed by request code. linkAction, set before each check_linking call,
 * decides what handleLinkingStatus does, and the static
 * PaymentConstants.PAYPAL_PAYMENT_ELIGIBILITY carries the latest eligibility JSON between flows.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.PaymentConfirmation;
import com.galtatia.models.payment.paypal.PayPalEligibilityResponseModel;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.PayPalPaymentWebViewActivity;
import com.galtatia.ponchopayments.fragments.PayPalAutoBottomSheetFragment;
import com.galtatia.ponchopayments.fragments.PayPalBottomSheetFragment;
import com.galtatia.ponchopayments.fragments.UnipayPaypalBottomSheetFragment;
import com.galtatia.ponchopayments.fragments.UnipayPaypalProfileBottomSheetFragment;
import com.galtatia.ponchopayments.gateway.PaypalHandler;
import com.galtatia.ponchopayments.models.EligibilityResponse;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.EligibilityCallback;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PayPalInterface;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentErrorListener;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.CallbackUtils;
import com.galtatia.ponchopayments.utils.PaypalPreviousCheckLinking;
import com.galtatia.ponchopayments.utils.StatusEnum;
import com.galtatia.ponchopayments.utils.UnipayPaypalRedirectResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for four kinds of bottom sheet and also the network callback for
 * every PaymentApi call it makes, so sheet events and server replies all land on the same shared
 * fields.
 */
public class PaypalLinkHandler extends WalletBaseHandler implements PayPalAutoBottomSheetFragment.AutoSheetListener,
                                                                    PayPalBottomSheetFragment.PayPalSheetListener,
                                                                    UnipayPaypalBottomSheetFragment.UnipaySheetListener,
                                                                    UnipayPaypalProfileBottomSheetFragment.BottomSheetListener,
                                                                    PayPalInterface,
                                                                    PaymentErrorListener {

    /**
     * Sheet references stay null until showPayPalSheet creates them. Later handlers use them to
     * stop a processing state or to dismiss the sheet, and dismissSheet tolerates null.
     */
    protected PayPalAutoBottomSheetFragment autoBottomSheet = null;
    protected UnipayPaypalBottomSheetFragment unipayBottomSheet = null;
    protected UnipayPaypalProfileBottomSheetFragment profileBottomSheet = null;

    /**
     * Host screen whose runtime type, LinkFragment or PaymentFragment, picks the branch in most
     * handlers. Each entry point overwrites it, and so does handleResult.
     */
    protected Fragment fragment;
    protected PaymentRequest paymentRequest;
    protected Context context;
    protected PaymentCallback paymentCallback;
    protected LinkWalletCallback linkWalletCallback;
    /**
     * Saved by handleOrderResponse and read by handleRedirectIntent when a redirect returns code
     * 420, so the status check asks about the same order.
     */
    protected String merchantOrderId;
    /**
     * Set only by requestEligibility; notifyEligibility delivers its result here.
     */
    protected EligibilityCallback eligibilityCallback;

    /**
     * Stays null until startLinkingCheck, startUnlinking or onProceed sets it just before a
     * check_linking call. While it is null, handleLinkingStatus takes no branch for a
     * LinkFragment.
     */
    protected LinkAction linkAction;

    protected enum  LinkAction {
        INITIATE_LINKING,
        UNLINK,
        CHECK
    }

    /**
     * Handles the check_linking reply (id 3800). It is accepted only when meta is absent and
     * eligible, linked and data are all present. Then it caches a linking snapshot and passes the
     * reply to handleLinkingStatus. Otherwise handleError runs with shouldInitiateLinking set to
     * true.
     */
    private void handleEligibilityResponse(UnipayResponseModel responseModel) {
        if (responseModel.getMeta() == null && responseModel.getEligible() != null && responseModel.getLinked() != null && responseModel.getData() != null) {
            PaypalPreviousCheckLinking paypalPreviousCheckLinking = new PaypalPreviousCheckLinking();
            paypalPreviousCheckLinking.setAuto_pay_eligible(responseModel.getEligible());
            paypalPreviousCheckLinking.setProfile_linked(responseModel.getLinked());
            paypalPreviousCheckLinking.setPaypal_email(responseModel.getData().getAccount());

            Meta meta = new Meta();
            // Synthesised meta: eligible true gives code 200 with error false, and eligible false
            // gives code 400 with error true.
            meta.setCode(responseModel.getEligible() ? 200 : 400);
            meta.setError(!responseModel.getEligible());
            paypalPreviousCheckLinking.setMeta(meta);

            // Overwrites the shared static, so later getPaymentCode and checkPayPalEligibility
            // calls read this snapshot instead of an earlier eligibility reply.
            PaymentConstants.PAYPAL_PAYMENT_ELIGIBILITY = new Gson().toJson(paypalPreviousCheckLinking);

            handleLinkingStatus(responseModel);
        } else {
            handleError(responseModel, responseModel.getMeta(), true);
        }
    }

    /**
     * Parses the reply that onTaskComplete routes under code 2004. The meta, redirect_url and
     * ba_token_id keys must all exist, because the getJSONObject and getString calls throw when a
     * key is missing and execution drops into the parsing-error branch. On success the PayPal page
     * opens with request code 2008, whose result comes back through handleResult to
     * handlePaymentIntent.
     */
    private void handleBillingAgreement(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject metaObject = object.getJSONObject("meta");
            Meta meta  = new Gson().fromJson(metaObject.toString(), Meta.class);
            String redirectUrl = object.getString("redirect_url");
            String baToken = object.getString("ba_token_id");

            if (meta != null && !meta.isError()) {
                Intent intent = new Intent(context, PayPalPaymentWebViewActivity.class);
                intent.putExtra("PAYPAL_RESPONSE", redirectUrl);
                intent.putExtra("PAYPAL_BA_TOKEN", baToken);
                fragment.startActivityForResult(intent, 2008);
            } else {
                // Clears the auto sheet's processing state before reporting, so the sheet can be
                // used again after the error.
                if (autoBottomSheet != null) {
                    autoBottomSheet.setProcessing(false);
                }

                // With no Meta, the generic error code and its string resource stand in for the
                // server's code and message.
                int metaCode = meta == null ?  StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                String metaMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
                notifyError(metaCode, metaMessage);
            }
        } catch (JSONException exception) {
            if (autoBottomSheet != null) {
                autoBottomSheet.setProcessing(false);
            }

            exception.printStackTrace();
            // The parsing-error string is formatted with the payment option's label.
            String title = paymentRequest.getPaymentOption().getLabel();
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), title));
        }
    }

    /**
     * Decides the next step after check_linking. For a LinkFragment that is not linked: not
     * eligible reports an error; if eligible, UNLINK reports success, INITIATE_LINKING starts
     * linking (3801) and CHECK reports an error. For a linked LinkFragment: UNLINK calls unlink
     * (3803), while INITIATE_LINKING and CHECK report success. A PaymentFragment reaches only an
     * error path, because linking is settled elsewhere for payments.
     */
    private void handleLinkingStatus(UnipayResponseModel responseModel) {
        if (fragment instanceof LinkFragment) {
            boolean linked = responseModel.getLinked();
            if (!linked) {
                boolean eligible = responseModel.getEligible();
                if (!eligible) {
                    handleError(responseModel, responseModel.getMeta(), responseModel.getLinked());
                } else {
                    if (linkAction == LinkAction.UNLINK) {
                        // Nothing is linked, so the unlink request is reported as done
                        handleLinkSuccess(responseModel);
                    } else if (linkAction == LinkAction.INITIATE_LINKING) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("page", "profile");
                        // The 3801 reply goes through dispatchResponse to handleRedirectResponse,
                        // which opens the PayPal page.
                        PaymentApi.initiateLinking(context, this, paymentRequest.getAuthToken(), 3801,
                                "redirection", "initiate_linking", params);
                    } else if (linkAction == LinkAction.CHECK) {
                        handleError(responseModel, responseModel.getMeta(), responseModel.getLinked());
                    }
                }
            } else {
                if (linkAction == LinkAction.UNLINK) {
                    // The 3803 reply goes to handleUnlinkResponse, which reports success only when
                    // the server's success flag is true.
                    PaymentApi.unlink(context, this, paymentRequest.getAuthToken(),
                            3803, "s2s",
                            "unlink", null);
                } else if (linkAction == LinkAction.INITIATE_LINKING) {
                    // The sheets are closed before success is reported, so the user is not left on
                    // a sheet for a link that already exists.
                    dismissSheet(unipayBottomSheet);
                    dismissSheet(profileBottomSheet);

                    handleLinkSuccess(responseModel);
                } else if (linkAction == LinkAction.CHECK) {
                    handleLinkSuccess(responseModel);
                }
            }
        } else if (fragment instanceof PaymentFragment){
            dismissSheet(unipayBottomSheet);
            dismissSheet(profileBottomSheet);

            // Example: linked true gives the payment-failed code with a message formatted with the
            // option label; linked false gives the account-not-linked code and message.
            int responseCode = responseModel.getLinked() ? StatusEnum.PAYMENT_FAILED_CODE.getCode() : StatusEnum.ACCOUNT_NOT_LINKED.getCode();
            String responseString = responseModel.getLinked() ? context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel()) : context.getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId());
            notifyError(responseCode, responseString);
        }
    }

    /**
     * Handles the initiate_linking reply (3801). It needs success true and a non-empty data url.
     * The page opens with request code 5004 for a LinkFragment or 5006 for a PaymentFragment, and
     * handleResult sends both to handleRedirectIntent. Any other host type opens nothing.
     */
    private void handleRedirectResponse(UnipayResponseModel responseModel) {
        if (responseModel.getSuccess() != null && responseModel.getData() != null && responseModel.getData().getUrl() != null && !responseModel.getData().getUrl().isEmpty()
                && responseModel.getSuccess()) {
            Intent intent = new Intent(context, PayPalPaymentWebViewActivity.class);
            intent.putExtra("PAYPAL_RESPONSE", responseModel.getData().getUrl());

            if (fragment instanceof LinkFragment) {
                fragment.startActivityForResult(intent, 5004);
            } else if (fragment instanceof PaymentFragment) {
                fragment.startActivityForResult(intent, 5006);
            }
        } else {
            // On failure, handleError runs with shouldInitiateLinking set to true.
            handleError(responseModel, responseModel.getMeta(), true);
        }
    }

    /**
     * Handles the reply that onTaskComplete routes under code 2001. When meta parses and is not an
     * error, the whole raw response goes to the host, cast to PaymentFragment, under the same key
     * string it is stored with. Otherwise the auto sheet stops processing and an error is
     * reported, exactly as in handleBillingAgreement.
     */
    private void handleCheckStatusResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            JSONObject metaObject = object.getJSONObject("meta");
            Meta meta  = new Gson().fromJson(metaObject.toString(), Meta.class);

            if (meta != null && !meta.isError()) {
                Intent resIntent = new Intent();
                resIntent.putExtra("paypal_check_status_response", response);
                ((PaymentFragment)fragment).onPaymentConfirmation(resIntent, "paypal_check_status_response");
            } else {
                if (autoBottomSheet != null) {
                    autoBottomSheet.setProcessing(false);
                }

                int metaCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                String metaMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
                notifyError(metaCode, metaMessage);
            }
        } catch (JSONException exception) {
            if (autoBottomSheet != null) {
                autoBottomSheet.setProcessing(false);
            }

            exception.printStackTrace();
            String title = paymentRequest.getPaymentOption().getLabel();
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), title));

        }
    }

    /**
     * Handles the order reply (3802). It requires no meta, a present success value, a non-empty
     * url and a non-empty merchant order id. The order id is saved before the page opens.
     * PAYPAL_RT uses request code 5004 and PAYPAL_LP uses 5005, compared case-insensitively. Any
     * other option code opens no page and reports nothing.
     */
    private void handleOrderResponse(UnipayResponseModel responseModel) {
        if (responseModel.getMeta() == null && responseModel.getSuccess() != null && responseModel.getData() != null && responseModel.getData().getUrl() != null  && !responseModel.getData().getUrl().isEmpty()
            && responseModel.getMerchant_order_id() != null && !responseModel.getMerchant_order_id().isEmpty()) {

            merchantOrderId = responseModel.getMerchant_order_id();

            Intent intent = new Intent(context, PayPalPaymentWebViewActivity.class);
            intent.putExtra("PAYPAL_RESPONSE", responseModel.getData().getUrl());

            if (paymentRequest.getPaymentOption().getCode().equalsIgnoreCase("PAYPAL_RT")) {
                fragment.startActivityForResult(intent, 5004);
            } else if (paymentRequest.getPaymentOption().getCode().equalsIgnoreCase("PAYPAL_LP")){
                fragment.startActivityForResult(intent, 5005);
            }
        } else {
            handleError(responseModel, responseModel.getMeta(), false);
        }
    }

    /**
     * Handles the eligibility reply that onTaskComplete routes under code 2000. The status starts
     * as success, and only meta codes 401 or 498 replace it with the meta's own code and message.
     * For example, meta code 500 is still reported with the success code. A JSON parsing failure
     * yields the generic error. The raw response always reaches the callback with this status.
     */
    private void notifyEligibility(String response) {
        int code = StatusEnum.SUCCESS_CODE.getCode();
        String message = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
        try {
            JSONObject object = new JSONObject(response);
            JSONObject metaObject = object.getJSONObject("meta");
            Meta meta  = new Gson().fromJson(metaObject.toString(), Meta.class);
            if (meta.getCode() == 401 || meta.getCode() == 498) {
                code = meta.getCode();
                message = meta.getMessage();
            }
        } catch (JSONException e) {
            code = StatusEnum.GENERIC_ERROR_CODE.getCode();
            message = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
        }

        Status status = new Status(code, message);
        EligibilityResponse eligibilityResponse = new EligibilityResponse(response, status);
        eligibilityCallback.onEligibilityResult(eligibilityResponse);

        // Stored whatever the outcome, so a later checkPayPalEligibility parses exactly this
        // reply.
        PaymentConstants.PAYPAL_PAYMENT_ELIGIBILITY = response;
    }

    /**
     * Handles the unlink reply (3803). A null or false success flag is treated as failure.
     */
    private void handleUnlinkResponse(UnipayResponseModel responseModel) {
        if (responseModel.getSuccess() != null && responseModel.getSuccess()) {
            handleLinkSuccess(responseModel);
        } else {
            handleError(responseModel, responseModel.getMeta(), false);
        }
    }

    /**
     * Called only from handlePaymentIntent when the page returns meta code 420; it sends the
     * billing-agreement token from the web view result.
     */
    private void requestBillingAgreementStatus(String baToken) {
        PaymentApi.checkBillingAgreement(this, baToken, paymentRequest.getAuthToken(), context);
    }

    /**
     * Handles the status-check reply (3805) sent after a 420 redirect. The unipay sheet stops
     * processing first, whatever the result. Success needs the success flag true, status equal to
     * "SUCCESS" ignoring case, and a non-null merchant order id.
     */
    private void handlePaymentStatus(UnipayResponseModel responseModel) {
        if (unipayBottomSheet != null) {
            unipayBottomSheet.setProcessing(false);
        }
        if (responseModel.getSuccess() != null && responseModel.getSuccess() && responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("SUCCESS") && responseModel.getMerchant_order_id() != null) {
            notifySuccess(responseModel.getMerchant_order_id());
        } else {
            handleError(responseModel, responseModel.getMeta(), false);
        }
    }

    /**
     * Reports a completed link, unlink or payment. A PaymentFragment receives the merchant order
     * id. A LinkFragment receives a success Status, using the server message when it is non-empty
     * and the default success string otherwise, with an empty string and a false flag.
     */
    private void handleLinkSuccess(UnipayResponseModel responseModel) {
        int code = StatusEnum.SUCCESS_CODE.getCode();
        String message = (responseModel.getMessage() != null && !responseModel.getMessage().isEmpty())
                ? responseModel.getMessage() : context.getString(StatusEnum.SUCCESS_CODE.getResourceId());

        if (fragment instanceof PaymentFragment) {
            notifySuccess(responseModel.getMerchant_order_id());
        } else if (fragment instanceof LinkFragment){
            Status status = new Status(code, message);
            LinkWalletResponse walletResponse = new LinkWalletResponse(status, "", false);
            notifyResponse(walletResponse);
        }
    }

    /**
     * Reads the cached eligibility JSON without any network call. A null parse result returns
     * silently, so nothing is reported. A snapshot with no meta is a generic error. A valid PayPal
     * e-mail goes straight to startPayPalFlow, and anything else shows a sheet so the user can
     * proceed.
     */
    private void checkPayPalEligibility() {
        PayPalEligibilityResponseModel eligibilityResponse = new Gson().fromJson(PaymentConstants.PAYPAL_PAYMENT_ELIGIBILITY, PayPalEligibilityResponseModel.class);
        if (eligibilityResponse == null) {
            return;
        }
        String paypalEmail = eligibilityResponse.getPaypal_email();
        if (eligibilityResponse.getMeta() == null) {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        } else if (CommonUtils.isValidEmail(paypalEmail)) {
            startPayPalFlow(paypalEmail, paymentRequest.getPayableAmount());
        } else {
            showPayPalSheet();
        }
    }

    /**
     * Builds the sheet that matches the flow. A non-unipay request gets the auto sheet. A unipay
     * request gets the payment sheet, built with the option code, under a PaymentFragment, or the
     * profile sheet under a LinkFragment. Every sheet is shown on the host's child fragment
     * manager. A unipay request with any other host type returns without showing anything.
     */
    private void showPayPalSheet() {
        DialogFragment sheet;
        FragmentManager fragmentManager;
        Fragment targetFragment;
        if (!paymentRequest.isUnipayFlow()) {
            autoBottomSheet = new PayPalAutoBottomSheetFragment();
            autoBottomSheet.setListener(this);
            sheet = autoBottomSheet;
            fragmentManager = fragment.getChildFragmentManager();
            targetFragment = autoBottomSheet;
        } else {
            if (fragment instanceof PaymentFragment) {
                unipayBottomSheet = new UnipayPaypalBottomSheetFragment(paymentRequest.getPaymentOption().getCode());
                unipayBottomSheet.setListener(this);
                sheet = unipayBottomSheet;
                fragmentManager = fragment.getChildFragmentManager();
                targetFragment = fragment;
            } else if (fragment instanceof LinkFragment){
                profileBottomSheet = new UnipayPaypalProfileBottomSheetFragment();
                profileBottomSheet.setListener(this);
                sheet = profileBottomSheet;
                fragmentManager = fragment.getChildFragmentManager();
                targetFragment = profileBottomSheet;
            } else {
                return;
            }
        }

        sheet.show(fragmentManager, targetFragment.getTag());
    }

    /**
     * Submits the cash order. The outlet and payment-option ids become strings by concatenation
     * with an empty string.
     */
    private void submitPaymentDetails() {
        PaymentApi.submitCashOrder(paymentRequest.getOutlet().getId() + "", paymentRequest.getAddress(),
                paymentRequest.getPaymentOption().getId() + "",paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(),
                paymentRequest.getOutletServiceType(), paymentRequest.isCurrencyReedemed(),
                i2.a.a.a.a.c.g().e(context).b(), paymentRequest.getAuthToken(), context);
    }

    /**
     * Reads "profile_linked" from the stored eligibility JSON. A linked profile is debited
     * directly (task 3804); otherwise linking starts (task 3801). Any exception is printed and
     * reported as a generic error.
     */
    @Override
    public void getPaymentCode() {
            try {
                JSONObject object = new JSONObject(PaymentConstants.PAYPAL_PAYMENT_ELIGIBILITY);
                boolean profileLinked = object.getBoolean("profile_linked");

                // Both calls share these params. The 3804 reply goes to handleCheckLinkingResponse
                // and the 3801 reply goes to handleRedirectResponse.
                Map<String, Object> params = new HashMap<>();
                params.put("magnus_id", i2.a.a.a.a.c.g().e(context).b());
                params.put("page", "checkout");
                if (profileLinked) {
                    PaymentApi.debit(context, this, paymentRequest.getAuthToken(), 3804,
                            "s2s", "debit", params);
                } else {
                    PaymentApi.initiateLinking(context, this, paymentRequest.getAuthToken(), 3801,
                            "redirection", "initiate_linking", params);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            }
    }

    /**
     * Copies the fragment, request, context and both callbacks from requestHandler before
     * branching, so every handler below uses the state of the flow that launched the web view.
     * Codes 5004 and 5006 go to handleRedirectIntent, 5005 is passed to this object cast to
     * PaypalLpHandler, and 2008 goes to handlePaymentIntent. Any other code is ignored.
     */
    public void handleResult(int resultCode, Intent data, PaypalHandler requestHandler) {
        fragment = requestHandler.getFragment();
        paymentRequest = requestHandler.getPaymentRequest();
        context = requestHandler.getContext();
        paymentCallback = requestHandler.getPaymentListener();
        linkWalletCallback = requestHandler.getWalletCallback();

        switch (resultCode) {
            case 5006:
            case 5004:
                handleRedirectIntent(data, "PAYPAL_RESPONSE");
                break;
            case 5005:
                ((PaypalLpHandler) this).handleLpIntent(data, "PAYPAL_RESPONSE");
                break;
            case 2008:
                handlePaymentIntent(data);
                break;
        }
    }

    /**
     * Entry point for the link screen. It stores state and initialises with the wallet callback
     * and no payment callback, then maps the request name, compared without case, to a flow. A
     * name that matches none of the three does nothing.
     */
    @Override
    public void handleWalletRequest(Context context, LinkWalletCallback callback, String request, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.linkWalletCallback = callback;
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;

        init(paymentRequest, callback, null, context);

        if (request.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            startLinkingFlow();
        } else if (request.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            startUnlinking();
        } else if (request.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            startLinkingCheck();
        }
    }

    /**
     * Handles the web view result for request code 2008. A null Intent means the user left without
     * a result: the auto sheet closes and payment failure is reported. Meta code 420 is checked
     * first, so it triggers a billing-agreement status check even when the meta's error flag is
     * set. A missing meta, an error meta or an unsuccessful transaction is then reported with the
     * type that fits the host. Only a fully successful confirmation reaches the last two branches.
     */
    public void handlePaymentIntent(Intent data) {
        if (data == null) {
            dismissSheet(autoBottomSheet);
            int responseCode = StatusEnum.PAYMENT_FAILED_CODE.getCode();
            String responseString = context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
            notifyError(responseCode, responseString);
            return;
        }

        String response = data.getStringExtra("PAYPAL_RESPONSE");
        Gson gson = new Gson();
        PaymentConfirmation confirmation = gson.fromJson(response, PaymentConfirmation.class);

        // Example: a meta with code 420 and error true still follows this branch rather than the
        // error branch below.
        if (confirmation.getMeta() != null && confirmation.getMeta().getCode() == 420) {
            String baToken = data.getStringExtra("PAYPAL_BA_TOKEN");
            requestBillingAgreementStatus(baToken);
        } else if (confirmation.getMeta() == null || confirmation.getMeta().isError() || !confirmation.getData().isTransaction_successful()) {
            Meta meta = confirmation.getMeta();

            int metaCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            String metaMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();

            dismissSheet(autoBottomSheet);

            if (fragment instanceof PaymentFragment) {
                notifyError(metaCode, metaMessage);
            } else if (fragment instanceof LinkFragment){
                Status status = new Status(metaCode, metaMessage);
                LinkWalletResponse walletResponse = new LinkWalletResponse(status);
                notifyResponse(walletResponse);
            }
        } else if (fragment instanceof PaymentFragment) {
            // On a payment screen the raw confirmation JSON is handed on, and the auto sheet stays
            // open, unlike in the link-screen branch below.
            Intent resIntent = new Intent();
            resIntent.putExtra("paypal_start_rt_intent_response", response);
            ((PaymentFragment)fragment).onPaymentConfirmation(resIntent, "paypal_start_rt_intent_response");
        }
        else if (fragment instanceof LinkFragment) {
            dismissSheet(autoBottomSheet);
            Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), context.getString(StatusEnum.SUCCESS_CODE.getResourceId()));
            LinkWalletResponse walletResponse = new LinkWalletResponse(status);
            notifyResponse(walletResponse);
        }
    }

    /**
     * Null-safe because each sheet field stays null until its flow has created it.
     */
    void dismissSheet(BottomSheetDialogFragment targetSheet) {
        if (targetSheet != null) {
            targetSheet.dismiss();
        }
    }

    /**
     * Handles the debit reply (3804). Success true reports the merchant order id. Success false
     * re-runs check_linking (3800), and for a PaymentFragment that reply ends in
     * handleLinkingStatus as either payment-failed or account-not-linked. A missing success value
     * is an error without linking.
     */
    protected void handleCheckLinkingResponse(UnipayResponseModel responseModel) {
        if (responseModel.getSuccess() != null) {
            if (responseModel.getSuccess()) {
                notifySuccess(responseModel.getMerchant_order_id());
            } else {
                PaymentApi.checkLinking(context, this, paymentRequest.getAuthToken(), 3800, "s2s", "check_linking", null);
            }
        } else {
            handleError(responseModel, responseModel.getMeta(), false);
        }
    }

    /**
     * Shared failure path. It closes both unipay sheets and then forwards the meta and flag to
     * notifyErrorWithFlag. A status of "INITIATED", compared without case, replaces any server
     * meta with the cancel code and message. For example, a declined flow still marked initiated
     * is reported as a user cancel.
     */
    protected void handleError(UnipayResponseModel responseModel, Meta meta, boolean shouldInitiateLinking) {
        dismissSheet(unipayBottomSheet);
        dismissSheet(profileBottomSheet);
        if (responseModel != null && responseModel.getStatus() != null && responseModel.getStatus().equalsIgnoreCase("INITIATED")) {
            meta = new Meta();
            meta.setCode(StatusEnum.PAYMENT_CANCEL_CODE.getCode());
            meta.setMessage(context.getString(StatusEnum.PAYMENT_CANCEL_CODE.getResourceId()));
        }
        notifyErrorWithFlag(responseModel, meta, shouldInitiateLinking);
    }

    /**
     * Entry point for checkout. It stores state, initialises with no wallet callback, and then
     * only reads the cached eligibility JSON through checkPayPalEligibility.
     */
    @Override
    public void startEligibilityFlow(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentCallback = paymentCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;

        init(paymentRequest, null, paymentCallback, context);

        checkPayPalEligibility();
    }

    /**
     * Turns a raw reply into a UnipayResponseModel and routes it by request id. A null parse
     * result or an id outside 3800 to 3805 is dropped silently, so no callback fires.
     */
    public void dispatchResponse(String response, int taskId) {
        UnipayResponseModel unipayResponseModel = parseResponse(response);
        if (unipayResponseModel != null) {
            switch (taskId) {
                case 3800:
                    handleEligibilityResponse(unipayResponseModel);
                    break;
                case 3801:
                    handleRedirectResponse(unipayResponseModel);
                    break;
                case 3802:
                    handleOrderResponse(unipayResponseModel);
                    break;
                case 3803:
                    handleUnlinkResponse(unipayResponseModel);
                    break;
                case 3804:
                    handleCheckLinkingResponse(unipayResponseModel);
                    break;
                case 3805:
                    handlePaymentStatus(unipayResponseModel);
                    break;
            }
        }
    }

    /**
     * In unipay mode the account is debited at once (3804). Otherwise a confirmation sheet shows
     * the e-mail and payable amount, which travel only in its arguments Bundle.
     */
    protected void startPayPalFlow(String paypalEmail, String payable) {
        Map<String, Object> params = new HashMap<>();
        params.put("magnus_id", i2.a.a.a.a.c.g().e(context).b());
        params.put("page", "checkout");
        if (paymentRequest.isUnipayFlow()) {
            PaymentApi.debit(context, this, paymentRequest.getAuthToken(), 3804,
                    "s2s", "debit", params);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("e-mail", paypalEmail);
            bundle.putString("payable", payable);
            PayPalBottomSheetFragment paymentSheet = new PayPalBottomSheetFragment();
            paymentSheet.setListener(this);
            paymentSheet.setArguments(bundle);
            paymentSheet.show(fragment.getChildFragmentManager(), paymentSheet.getTag());
        }
    }

    /**
     * Stores the callback, context and fragment but not paymentRequest, yet it reads the cash
     * order id from that field, so another entry point must have set the request first. The reply
     * comes back under code 2000 to notifyEligibility.
     */
    @Override
    public void requestEligibility(String payable, String paypalAccount, EligibilityCallback callback, Context context, Fragment fragment) {
        this.eligibilityCallback = callback;
        this.context = context;
        this.fragment = fragment;

        PaymentApi.checkEligibility(this, paypalAccount, payable, paymentRequest.getCashOrderId());
    }

    @Override
    public void onSheetVisibilityChanged(boolean visible) {

    }

    /**
     * The action has to be set before the request goes out, because handleLinkingStatus reads it
     * when the 3800 reply arrives.
     */
    @Override
    public void startLinkingCheck() {
        linkAction = LinkAction.CHECK;
        PaymentApi.checkLinking(context, this, paymentRequest.getAuthToken(), 3800,
                "s2s", "check_linking", null);
    }

    /**
     * Handles results for request codes 5004 and 5006. Null data is reported as payment failure.
     * On a payment screen, any meta, even one that is not an error, or a false success flag counts
     * as failure; a clean result starts the debit (3804). On a link screen the result is reported
     * directly through notifyResponse.
     */
    public void handleRedirectIntent(Intent data, String extraName) {
        if (data == null) {
            int responseCode = StatusEnum.PAYMENT_FAILED_CODE.getCode();
            String responseString = context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest.getPaymentOption().getLabel());
            notifyError(responseCode, responseString);
        } else {
            String response = data.getStringExtra(extraName);
            Gson gson = new Gson();
            UnipayPaypalRedirectResponse redirectResponse = gson.fromJson(response, UnipayPaypalRedirectResponse.class);

            if (fragment instanceof PaymentFragment) {
                dismissSheet(unipayBottomSheet);

                if (redirectResponse.getMeta() != null || !redirectResponse.isSuccess()) {
                    Meta meta = redirectResponse.getMeta();

                    int metaCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                    String metaMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();

                    // 420 starts a status check as task 3805, using the merchantOrderId saved in
                    // handleOrderResponse. The error below is only reported for other codes; the
                    // status check reports the outcome for 420.
                    if (metaCode == 420) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("merchant_order_id", merchantOrderId);
                        PaymentApi.checkStatus(context, this, paymentRequest.getAuthToken(), 3805,
                                "s2s", "status", params);
                    } else {
                        notifyError(metaCode, metaMessage);
                    }
                } else {
                    // A clean redirect means the account is now linked, so the payment proceeds by
                    // debit, and the reply goes to handleCheckLinkingResponse.
                    Map<String, Object> params = new HashMap<>();
                    params.put("magnus_id", i2.a.a.a.a.c.g().e(context).b());
                    params.put("page", "checkout");
                    PaymentApi.debit(context, this, paymentRequest.getAuthToken(), 3804,
                            "s2s", "debit", params);
                }
            }

            else if (fragment instanceof LinkFragment){
                dismissSheet(profileBottomSheet);

                LinkWalletResponse walletResponse;
                // The third LinkWalletResponse argument is false on success and true on failure,
                // and the message falls back to the matching default string when the server sends
                // none.
                if (redirectResponse.isSuccess()) {
                    int code = StatusEnum.SUCCESS_CODE.getCode();
                    String message = (redirectResponse.getMessage() != null && !redirectResponse.getMessage().isEmpty())
                            ? redirectResponse.getMessage() : context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
                    Status status = new Status(code, message);
                    walletResponse = new LinkWalletResponse(status, "", false);
                } else {
                    int code = StatusEnum.GENERIC_ERROR_CODE.getCode();
                    String message = (redirectResponse.getMessage() != null && !redirectResponse.getMessage().isEmpty())
                            ? redirectResponse.getMessage() : context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());
                    Status status = new Status(code, message);
                    walletResponse = new LinkWalletResponse(status, "", true);
                }

                notifyResponse(walletResponse);
            }
        }
    }

    @Override
    public void onSheetClosed(boolean success) {
        // Both callbacks are passed because only one is set, depending on whether the flow began
        // as a link or a payment.
        CallbackUtils.dispatchStatusCallback(fragment, context, paymentRequest.getPaymentOption().getCode(), linkWalletCallback, paymentCallback, success);
    }

    @Override
    public void startLinkingFlow() {
        // Only shows the sheet; linkAction is set later, when the user proceeds through onProceed.
        showPayPalSheet();
    }

    @Override
    public void onLinkingCancelled() {

    }

    @Override
    public void startUnlinking() {
        // Unlinking first checks the link state; handleLinkingStatus then either calls unlink or
        // reports success when nothing is linked.
        linkAction = LinkAction.UNLINK;
        PaymentApi.checkLinking(context, this, paymentRequest.getAuthToken(), 3800,
                "s2s", "check_linking", null);
    }

    @Override
    public void onPaymentSubmitted() {
        submitPaymentDetails();
    }

    @Override
    public void onWalletEvent() {
    }

    @Override
    public void openPaymentFragment() {
        // Adds a new PaymentFragment for "PAYPAL" through the activity's support fragment manager.
        // When the host has no activity, nothing happens: no fragment, no dismissal and no
        // callback.
        PaymentFragment paymentFragment = PaymentFragment.newInstance("PAYPAL", paymentRequest);
        if (fragment.getActivity() != null) {
            FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().j();
            ft.add(paymentFragment, "paymentFragment");
            ft.k();

            // Closes the payment sheet and reports a successful close, in that order, only after
            // the transaction has been set up.
            dismissSheet(unipayBottomSheet);
            onSheetClosed(true);
        }
    }

    @Override
    public void onProceed() {
        // Marks the check as a linking attempt. If the account is already linked,
        // handleLinkingStatus reports success; if it is eligible but not linked, it starts
        // initiate_linking.
        linkAction = LinkAction.INITIATE_LINKING;
        PaymentApi.checkLinking(context, this, paymentRequest.getAuthToken(), 3800,
                "s2s", "check_linking", null);
    }

    @Override
    public void noAvailableInternetConnection(String requestId, int taskId) {
        // Every request reports the same internet error here, whatever its request or id.
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String response, int statusCode, String requestId) {
        // Codes 2004, 2001 and 2000 carry raw JSON for their own handlers; any other code is taken
        // as a request id. Example: a code of 3801 goes to dispatchResponse and then to
        // handleRedirectResponse.
        switch (statusCode) {
            case 2004:
                handleBillingAgreement(response);
                break;

            case 2001:
                handleCheckStatusResponse(response);
                break;

            case 2000:
                notifyEligibility(response);
                break;

            default:
                dispatchResponse(response, statusCode);
        }
    }

}
