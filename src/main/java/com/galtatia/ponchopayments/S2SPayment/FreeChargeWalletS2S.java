/*
 * Links, unlinks and pays from a wallet through a chain of server calls, each tagged with a
 * request id from 3420 to 3425 and routed by unipayResponseHandling. A payment starts with a
 * linking check (3420). A linked account with a balance moves to either a redirected payment
 * (3424) or a direct debit (3425). An unlinked account starts linking (3421), collects an OTP and
 * validates it (3422), which loops back to the linking check. dispatchWalletRequest starts the
 * same calls for the link screen, plus unlink (3423). The stored host, PaymentFragment or
 * LinkFragment, decides at each step whether the flow pays or only reports a LinkWalletResponse.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtatia.dialogbox.PayTmOneTapDialog;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.activity.FreechargeUnlinkedAccountActivity;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentConstants;

public class FreeChargeWalletS2S extends WalletPayment {
    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;
    public PaymentCallback paymentCallback;
    /**
     * Status code and message for the link-screen reply. Within this class they are assigned only
     * in handleFetchBalanceResponse, when a linked account reports a balance.
     */
    public int statusCode2;
    public String statusMessage2;
    public LinkWalletCallback linkWalletCallback;
    /**
     * Set to redirection by initiateBalancePayment and read later by handlePaymentInitiation when
     * it builds the web view intent.
     */
    public String paymentMode;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.paymentCallback = paymentCallback;
        this.context = context;
        this.paymentRequest = paymentRequest;
        // The request, fragment and context are stored before the linking check because every
        // response handler reads these fields.
        unipaySetProperties(paymentRequest, null, this.paymentCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 3420, "s2s", "check_linking", null, paymentRequest);
    }

    @Override
    public void unipayResponseHandling(String response, int requestId) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);

        // A reply that cannot be parsed returns here without reaching any handler. Request ids
        // outside 3420 to 3425 fall through the switch with no action.
        if (unipayResponseModel == null) return;

        switch (requestId) {
            case 3420:
                {
                    handleFetchBalanceResponse(unipayResponseModel);
                }
                break;
            case 3421:
                {
                    handleLinkResponse(unipayResponseModel);
                }
                break;
            case 3422:
                {
                    handleOtpValidationResponse(unipayResponseModel);
                }
                break;
            case 3423:
                {
                    handleUnlinkResponse(unipayResponseModel);
                }
                break;
            case 3424:
                {
                    handlePaymentInitiation(unipayResponseModel);
                }
                break;
            case 3425:
                {
                    forwardFreechargeResponse(unipayResponseModel, response);
                }
                break;
        }
    }

    public final void handlePaymentInitiation(UnipayResponseModel unipayResponseModel) {
        // A null or false success flag hands the model and its meta back. Only a true flag opens
        // the web view, launched with request code 5001.
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, paymentMode);
                launchForResult(intent, fragment, 5001);
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
        }
    }

    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                // An empty or missing server message falls back to the success string. The reply
                // reports UNLINKED_BALANCE as the balance, with linked set to true.
                String message = (unipayResponseModel.getMessage() == null || unipayResponseModel.getMessage().isEmpty()) ? context.getString(StatusEnum.SUCCESS_CODE.getResourceId()) : unipayResponseModel.getMessage();
                Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), message);
                LinkWalletResponse response = new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true);
                giveControlBackToClient(response);
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
        }
    }

    public final void handleOtpValidationResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                // A valid OTP does not end the flow here. It re-runs the linking check (3420), so
                // handleFetchBalanceResponse reads the link state and balance fresh.
                PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 3420, "s2s", "check_linking", null, paymentRequest);
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
        }
    }

    public final void handleLinkResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            // Success alone is not enough: the reply must also carry a non-empty OTP id. The
            // payment screen receives it in a separate activity under request code 5000, and the
            // link screen through an inline OTP dialog. Any other host type does nothing.
            if (unipayResponseModel.getSuccess() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getOtpId() != null && !unipayResponseModel.getData().getOtpId().isEmpty()) {
                if (fragment instanceof PaymentFragment) {
                    Intent intent = new Intent(context, FreechargeUnlinkedAccountActivity.class);
                    intent.putExtra("UNIPAY_FREECHARGE_RESPONSE_DATA", unipayResponseModel.getData().getOtpId());
                    fragment.startActivityForResult(intent, 5000);
                } else if (fragment instanceof LinkFragment) {
                    showOtpDialog("ENTER OTP", "Enter the OTP received", context.getString(R.string.button_validate).toUpperCase(), unipayResponseModel.getData().getOtpId());
                }
            } else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
        }
    }

    /**
     * The token is the OTP id from the link reply. The negative action reports the account as not
     * linked. The positive action sends the token and the entered OTP for validation under 3422.
     * FreeChargeWalletS2S.this is needed because this inside the listener refers to the anonymous
     * class.
     */
    public final void showOtpDialog(String title, String hint, String positiveActionText, String token) {
        new PayTmOneTapDialog.Builder()
                .setTitle(title)
                .setHint(hint)
                .setTextPositiveAction(positiveActionText)
                .setMinAmount(0)
                .setPayTmOneTapDialogListener(new PayTmOneTapDialog.PayTmOneTapDialogListener() {
                    @Override
                    public void onNegativeActionAlert() {
                        Status status = new Status(StatusEnum.ACCOUNT_NOT_LINKED.getCode(), context.getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId()));
                        LinkWalletResponse response = new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true);
                        giveControlBackToClient(response);
                    }

                    @Override
                    public void onPositiveActionAlert(String otp) {
                        Map<String, Object> data = new HashMap<>();
                        data.put("token", token);
                        data.put("otp", otp);
                        PaymentAPIs.validateLinking(context, FreeChargeWalletS2S.this, paymentRequest.getAuthToken(), 3422, "s2s", "validate_linking", data);
                    }
                }).setPositiveActionButtonFont("Bold").setTitleTextFont("Regular").setHintTextFont("Regular").setErrorTextFont("Regular")
                .buildDialog(context);
    }

    public final void handleFetchBalanceResponse(UnipayResponseModel unipayResponseModel) {
        // A null linked flag is treated as an error reply. With a PaymentFragment host, linked
        // with a balance starts a payment and unlinked starts linking. With a LinkFragment host,
        // the result is reported after the branch with the balance or UNLINKED_BALANCE.
        if (unipayResponseModel.getLinked() != null) {
            boolean linked = unipayResponseModel.getLinked();
            String balance = PaymentConstants.UNLINKED_BALANCE;
            if (linked) {
                // Linked but without data or balance ends here, with the linked flag passed as the
                // third argument.
                if (unipayResponseModel.getData() == null || unipayResponseModel.getData().getBalance() == null) {
                    giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), unipayResponseModel.getLinked());
                    return;
                } else {
                    statusCode2 = StatusEnum.SUCCESS_CODE.getCode();
                    statusMessage2 = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
                    balance = String.valueOf(unipayResponseModel.getData().getBalance());
                    if (fragment instanceof PaymentFragment) {
                        initiateBalancePayment(balance);
                    }
                }
            } else {
                if (fragment instanceof PaymentFragment) {
                    PaymentAPIs.initiateLinking(context, this, paymentRequest.getAuthToken(), 3421, "s2s", "initiate_linking", null);
                }
            }
            // Reached for both linked and unlinked replies. The status comes from statusCode2 and
            // statusMessage2, which only the linked-with-balance branch assigns in this method.
            if (fragment instanceof LinkFragment) {
                Status status = new Status(statusCode2, statusMessage2);
                LinkWalletResponse response = new LinkWalletResponse(status, balance, unipayResponseModel.getLinked() != null ? unipayResponseModel.getLinked() : false);
                giveControlBackToClient(response);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
        }
    }

    public final void initiateBalancePayment(String balance) {
        // Both calls below are sent in redirection mode. handlePaymentInitiation reads this field
        // when it builds the web view intent.
        paymentMode = "redirection";
        Map<String, Object> data = new HashMap<>();
        data.put("TXN_AMOUNT", paymentRequest.getAmount());
        // Redirect to pay when the wallet balance falls short, otherwise debit the wallet directly
        if (Float.parseFloat(paymentRequest.getAmount()) - Float.parseFloat(balance) > 0) {
            PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 3424, paymentMode, "initiate_payment", data);
        } else {
            PaymentAPIs.debitPayment(context, this, paymentRequest.getAuthToken(), 3425, paymentMode, "debit", data);
        }
    }

    public final void forwardFreechargeResponse(UnipayResponseModel unipayResponseModel, String jsonWalletResponse) {
        // Any non-null success flag, true or false, forwards the raw JSON under the
        // freecharge_response key. The cast needs a PaymentFragment host, which holds on this path
        // because initiateBalancePayment only runs for that host.
        if (unipayResponseModel.getSuccess() != null) {
            Intent intent = new Intent();
            intent.putExtra("freecharge_response", jsonWalletResponse);
            ((PaymentFragment) fragment).onPaymentConfirmation(intent, "freecharge_response");
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), false);
        }
    }


    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String successParameter) {

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

    @Override
    public void noAvailableInternetConnection(String error, int requestId) {
        // Both callbacks are passed because either may be null, depending on which entry point
        // stored them.
        reportInternetError(linkWalletCallback, paymentCallback, fragment, context);
    }

    @Override
    public void dispatchWalletRequest(Context applicationContext, LinkWalletCallback linkWalletCallback, String withWalletRequest, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = applicationContext;
        this.linkWalletCallback = linkWalletCallback;
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, linkWalletCallback, null, applicationContext);
        // The request name is matched against the enum names, ignoring case. Any other name sends
        // nothing, and a null name throws.
        if (withWalletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name()))
            PaymentAPIs.initiateLinking(context, this, paymentRequest.getAuthToken(), 3421, "s2s", "initiate_linking", null);
        else if (withWalletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name()))
            PaymentAPIs.unlinkWallet(context, this, paymentRequest.getAuthToken(), 3423, "s2s", "unlink", null, paymentRequest);
        else if (withWalletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name()))
            PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 3420, "s2s", "check_linking", null, paymentRequest);
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int requestId, String message) {
        unipayResponseHandling(response, requestId);
    }
}
