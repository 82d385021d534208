/*
 * Runs a server-to-server wallet flow for both the payment screen and the wallet link screen by
 * chaining PaymentAPIs calls and reacting to their replies. Each call carries a request code
 * (3700, 3701 or 3702). onTaskComplete passes the reply and that code to unipayResponseHandling,
 * which parses the reply and dispatches on the code. A payment starts with a linking check; on a
 * PaymentFragment an eligible reply triggers initiate_payment, and a successful initiation opens a
 * web view for a result. Wallet requests from dispatchWalletRequest either rerun the linking
 * check, whose reply on a LinkFragment becomes a LinkWalletResponse, or unlink. The context,
 * fragment, paymentRequest and flowType fields are set by the entry points and read by the later
 * steps, so an entry point must run first.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;

public class OlaPostpaidS2S extends WalletPayment {

    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;
    /**
     * Only dispatchWalletRequest stores this; startPayment leaves it untouched and passes null in
     * its place to unipaySetProperties.
     */
    public LinkWalletCallback walletCallback;
    /**
     * Set to "redirection" in handleEligibility before the payment call and read back in
     * handlePaymentSuccess to build the web view intent; it stays null if a 3702 reply arrives
     * without that step.
     */
    public String flowType;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment paymentFragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = paymentFragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        // The payment callback fills its slot and the wallet callback slot gets null;
        // dispatchWalletRequest fills the two slots the other way round.
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {
        // The payment path begins with the same check_linking call as checkLinking, under code
        // 3701, so its reply reaches routeByFragment and is read according to the type of the
        // current fragment.
        PaymentAPIs.checkLinking(context, this,
                paymentRequest.getAuthToken(),
                3701,
                "s2s",
                "check_linking",
                null,
                paymentRequest);
    }

    @Override
    public void unipayResponseHandling(String response, int requestCode) {
        // When the parsed model is null nothing below runs and no callback is made.
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {
            // The codes match those this class passes to PaymentAPIs: 3701 for the linking check,
            // 3702 for payment initiation and 3700 for unlink; any other code is ignored.
            switch (requestCode) {
                case 3701:
                    routeByFragment(unipayResponseModel);
                    return;
                case 3702:
                    handlePaymentSuccess(unipayResponseModel);
                    return;
                case 3700:
                    handleUnlinkResponse(unipayResponseModel);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * One check_linking reply serves two screens: a LinkFragment reads its linked flag and a
     * PaymentFragment reads its eligible flag. For any other fragment, including null, the reply
     * is dropped with no callback.
     */
    public final void routeByFragment(UnipayResponseModel unipayResponseModel) {
        if (fragment instanceof LinkFragment) {
            handleLinkResult(unipayResponseModel);
        } else if (fragment instanceof PaymentFragment) {
            handleEligibility(unipayResponseModel);
        }
    }

    public final void handleLinkResult(UnipayResponseModel unipayResponseModel) {
        Boolean linked = unipayResponseModel.getLinked();
        if (linked != null) {
            if (linked) {
                // The server message wins when it is non-empty; otherwise the localized text for
                // SUCCESS_CODE is used, so a message of "" falls back to the resource string.
                String message = (unipayResponseModel.getMessage() != null &&
                        !unipayResponseModel.getMessage().isEmpty()) ?
                        unipayResponseModel.getMessage() :
                        context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
                Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), message);
                giveControlBackToClient(
                        new LinkWalletResponse(status, "", false));
            } else {
                String message = (unipayResponseModel.getMessage() != null &&
                        !unipayResponseModel.getMessage().isEmpty()) ?
                        unipayResponseModel.getMessage() :
                        context.getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId());
                Status status = new Status(StatusEnum.ACCOUNT_NOT_LINKED.getCode(), message);
                // A not-linked reply still returns a LinkWalletResponse, built with
                // ACCOUNT_NOT_LINKED, the UNLINKED_BALANCE constant and the flag true, where the
                // linked case uses an empty string and false.
                giveControlBackToClient(
                        new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true));
            }
        } else {
            // linked == null
            giveControlBackToClient(unipayResponseModel,
                    unipayResponseModel.getMeta(), true);
        }
    }

    public final void handleEligibility(UnipayResponseModel unipayResponseModel) {
        Boolean eligible = unipayResponseModel.getEligible();
        if (eligible != null) {
            if (eligible) {
                // flowType is stored in the field before the call because handlePaymentSuccess
                // needs the same value when the 3702 reply comes back.
                flowType = "redirection";
                PaymentAPIs.initiatePayment(context,
                        OlaPostpaidS2S.this,
                        paymentRequest.getAuthToken(),
                        3702,
                        flowType,
                        "initiate_payment",
                        null);
            } else {
                // Not eligible
                giveControlBackToClient(unipayResponseModel,
                        unipayResponseModel.getMeta(), true);
            }
        } else {
            // eligibility == null
            giveControlBackToClient(unipayResponseModel,
                    unipayResponseModel.getMeta(), true);
        }
    }
    public final void handlePaymentSuccess(UnipayResponseModel unipayResponseModel) {
        Boolean success = unipayResponseModel.getSuccess();
        if (success != null) {
            if (success) {
                // A successful initiation opens a web view built from the reply, the request and
                // flowType; its result returns to the fragment under code 5003.
                Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, flowType);
                launchForResult(intent, fragment, 5003);
            } else {
                giveControlBackToClient(unipayResponseModel,
                        unipayResponseModel.getMeta(), true);
            }
        } else {
            giveControlBackToClient(unipayResponseModel,
                    unipayResponseModel.getMeta(), true);
        }
    }
    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {
        Boolean success = unipayResponseModel.getSuccess();
        if (success != null) {
            if (success) {
                // The server message is used as it is here, without the resource fallback that
                // handleLinkResult applies, so a null message stays null.
                Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(),
                        unipayResponseModel.getMessage());
                giveControlBackToClient(
                        new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true));
            } else {
                Status status = new Status(StatusEnum.GENERIC_ERROR_CODE.getCode(),
                        unipayResponseModel.getMessage());
                giveControlBackToClient(
                        new LinkWalletResponse(status, "", false));
            }
        } else {
            // A reply without a success flag goes back with the flag false, where the other
            // handlers pass true on their null paths.
            giveControlBackToClient(unipayResponseModel,
                    unipayResponseModel.getMeta(), false);
        }
    }


    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback linkWalletCallback,
                                      String walletRequest, Fragment paymentFragment,
                                      PaymentRequest paymentRequest) {
        this.context = context;
        this.walletCallback = linkWalletCallback;
        this.fragment = paymentFragment;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, linkWalletCallback, null, context);
        // walletRequest is matched case-insensitively against the WALLET_REQUEST enum names. An
        // unmatched value starts no call, and a null value throws a NullPointerException on this
        // line.
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            // A balance request reuses the linking check, so its reply is read by handleLinkResult
            // when the fragment is a LinkFragment.
            checkLinking();
        }
    }

    public void linkWallet() {

    }


    public void checkLinking() {
        PaymentAPIs.checkLinking(context, this,
                paymentRequest.getAuthToken(),
                3701,
                "s2s",
                "check_linking",
                null,
                paymentRequest);
    }

    public void unlinkWallet() {
        // Unlink uses code 3700, whose reply goes to handleUnlinkResponse.
        PaymentAPIs.unlinkWallet(context, this,
                paymentRequest.getAuthToken(),
                3700,
                "s2s",
                "unlink",
                null,
                paymentRequest);
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {
        // nothing to implement
    }



    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String successParameter) {
        // do nothing
    }

    @Override
    public void noAvailableInternetConnection(String noInternetResponse, int apiType) {
        // apiType is not read: any failed call reports the internet error code with its localized
        // message.
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(),
                context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String data, int apiType, String componentName) {
        // apiType is handed on as the request code, so the switch in unipayResponseHandling picks
        // the handler for this reply.
        unipayResponseHandling(data, apiType);
    }
}
