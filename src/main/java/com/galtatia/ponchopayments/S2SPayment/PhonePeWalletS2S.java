/*
 * Drives a PhonePe wallet payment or a wallet-management request over server-to-server calls,
 * entered through startPayment from a payment screen or dispatchWalletRequest from a link screen.
 * Each PaymentAPIs call carries a request code, and onTaskComplete hands the raw response to
 * unipayResponseHandling, which routes it by that code to one handler. A payment first checks
 * linking; if unlinked it initiates linking and validates an OTP, then checks linking again, shows
 * the balance sheet and adds money or debits, and a pending debit ends in a redirect to the
 * PhonePe app. The two entry points set the shared fields (fragment, context, paymentRequest,
 * callbacks, flags) that every later call reads, and whether fragment is a PaymentFragment or a
 * LinkFragment decides how each outcome is reported.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.ponchopayments.ProgressLoader;
import com.galtatia.R;
import com.galtatia.ponchopayments.fragments.PhonePeBottomSheetFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.CallbackUtils;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.dialogs.OtpDialog;

/**
 * Implements the bottom sheet's action listener, so the sheet's pay and dismiss actions come back
 * through onPayRequested and onDismissed.
 */
public class PhonePeWalletS2S extends WalletPayment  implements PhonePeBottomSheetFragment.PhonePeActionListener {

    // member variable
    public long versionCode = -1;
    /**
     * Set by startDebitFlow before the debit request; when true, a PENDING debit response is
     * reported as a cancellation instead of redirecting to the app.
     */
    public boolean debitStarted = false;
    /**
     * Set after a successful OTP validation so that a later check-linking result that still
     * reports the wallet unlinked returns to the client instead of starting another OTP round.
     */
    public boolean otpVerified = false;
    /**
     * Holds the balance as the decimal string computed in handleFetchBalanceResponse, or the
     * unlinked marker until a linked balance arrives.
     */
    public String walletBalance = PaymentConstants.UNLINKED_BALANCE;

    // Context and interfaces
    public LinkWalletCallback linkCallback;
    public PaymentCallback gatewayCallback;
    public Fragment fragment;
    public Context context;
    public PaymentRequest paymentRequest;

    // Dialog
    public OtpDialog otpDialog;
    /**
     * Created by showBalanceSheet and dismissed before the redirect to the PhonePe app.
     */
    public PhonePeBottomSheetFragment bottomSheet;
    /**
     * Non-null only while the debit loader is shown; the null check in showProgressLoader keeps a
     * second loader from being added.
     */
    public ProgressLoader progressLoader;

    @Override
    public void startPayment(PaymentCallback gatewayCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.gatewayCallback =  gatewayCallback;
        this.paymentRequest =  paymentRequest;
        this.context =  context;

        // Both flags are reset so a reused instance does not carry OTP or debit state from a
        // previous payment.
        debitStarted = false;
        otpVerified = false;

        // ensure that the PhonePe app is installed
        if ((versionCode =  getVersionCode(PaymentConstants.PHONEPE_PACKAGE, context)) == -1) {
            giveControlBackToClient(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(), this.context.getString(R.string.phonepe_app_not_found));
            return;
        }

        // initialize params for base class
        unipaySetProperties(paymentRequest, null, gatewayCallback, context);

        // start unipay flow
        startUnipayPaymentFlow();
    }

    /**
     *  The payment flow starts by checking the wallet linking.
     *  */
    @Override
    public void startUnipayPaymentFlow() {
        checkLinking();
    }

    /**
     * Dispatches a wallet request (link, unlink or fetch balance) coming from the Link Fragment.
     */
    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback linkWalletCallback, String walletRequest, Fragment fragment, PaymentRequest paymentRequest) {
        this.context =  context;
        linkCallback =  linkWalletCallback;
        this.fragment = fragment;
        this.paymentRequest =  paymentRequest;
        otpVerified = false;

        // The version is read before unipaySetProperties so the base class is configured even when
        // the app is missing and the error is reported.
        versionCode =  getVersionCode(PaymentConstants.PHONEPE_PACKAGE, context);

        // initialize params for base class
        unipaySetProperties(paymentRequest, linkWalletCallback, null, context);

        // ensure that the PhonePe app is installed
        if (versionCode == -1) {
            giveControlBackToClient(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(), this.context.getString(R.string.phonepe_app_not_found));
            return;
        }

        // The request string is matched case-insensitively against the enum names; a string
        // matching none of them sends no request and no callback.
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            initiateLinking();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlink();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            // Fetching the balance reuses check linking; with a LinkFragment,
            // handleFetchBalanceResponse reports the result as a LinkWalletResponse.
            checkLinking();
        }
    }

    // to handle unipay Response
    @Override
    public void unipayResponseHandling(String response, int requestCode) {

        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);

        // A null model means the response could not be turned into a model, so any loader is
        // closed and a generic error returned.
        if (unipayResponseModel == null) {
            dismissProgressLoader();
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
            return;
        }

        // These codes are the ones each PaymentAPIs call below passes: 5100 checkLinking, 5101
        // initiateLinking, 5102 OTP validation, 5103 unlink, and 5104 both startDebit and
        // addMoney.
        switch (requestCode) {
            // Fetch Balance result
            case 5100 :
                handleFetchBalanceResponse(unipayResponseModel);
                break;
            // Initiate result
            case 5101 :
                handleInitiateResponse(unipayResponseModel);
                break;
            // Validate result
            case 5102 :
                handleValidateResponse(unipayResponseModel);
                break;
            // unlink result
            case 5103 :
                handleUnlinkResponse(unipayResponseModel);
                break;
            // debit result
            case 5104 :
                handleDebitResponse(unipayResponseModel);
                break;
            default:
                // Any other request code returns the model's meta to the client unchanged.
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    public final void handleFetchBalanceResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getLinked() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getUsableBalance() != null) {
            statusCode = StatusEnum.SUCCESS_CODE.getCode();
            statusMessage = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            // The usable balance is in hundredths; intValue truncates it before dividing by 100.0,
            // so 12345 gives "123.45" and 50000 gives "500.0".
            walletBalance = String.valueOf(unipayResponseModel.getData().getUsableBalance().intValue() / 100.0);

            // save the updated balance
            CommonUtils.setValue(context, "PREF_PHONEPE_WALLET_BALANCE", walletBalance);

            // show the balance sheet only if a debit or a top-up is possible
            if (fragment instanceof  PaymentFragment) {
                if (unipayResponseModel.getData().getDebitPossible() || unipayResponseModel.getData().getTopupPossible()) {
                    showBalanceSheet();
                } else {
                    giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
                }
            }
        } else {
            // Unlinked or missing balance: on the payment screen, the first time this starts
            // linking with an OTP; after an OTP was verified it returns to the client to avoid
            // looping.
            statusCode = StatusEnum.GENERIC_ERROR_CODE.getCode();
            statusMessage = context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId());

            if (fragment instanceof  PaymentFragment) {
                if (!otpVerified) {
                    initiateLinking();
                } else {
                    giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
                }
            }
        }

        // On the link screen both branches end here; the last argument is true when the wallet is
        // not linked, and the balance is the last computed value or the unlinked marker.
        if (fragment instanceof  LinkFragment) {
            Status status = new Status(statusCode, statusMessage);
            giveControlBackToClient(new LinkWalletResponse(status, walletBalance, !unipayResponseModel.getLinked()));
        }
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent unipayResponseToClient) {
    }

    public final void handleInitiateResponse(UnipayResponseModel unipayResponseModel) {
        // A successful initiate opens the OTP dialog; the same dialog is reused when the user asks
        // for a resend.
        if (unipayResponseModel.getSuccess()) {
            showOtpDialog();
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta(), true);
        }
    }

    public final void handleValidateResponse(UnipayResponseModel response) {
        if (response.getSuccess()) {
            // The flag is set before checkLinking so the follow-up result cannot trigger another
            // linking round.
            otpVerified = true;
            checkLinking();
        } else {
            giveControlBackToClient(response, response.getMeta(), true);
        }
    }

    public final void handleUnlinkResponse(UnipayResponseModel response) {
        if (response.getSuccess()) {
            // The server's message is preferred; a null or empty message falls back to the generic
            // success text.
            statusMessage = response.getMessage() == null || response.getMessage().isEmpty() ? context.getString(StatusEnum.SUCCESS_CODE.getResourceId()) : response.getMessage();
            Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), statusMessage);
            // After unlinking, the reported balance is reset to the unlinked marker.
            giveControlBackToClient(new LinkWalletResponse(status, PaymentConstants.UNLINKED_BALANCE, true));
        } else {
            giveControlBackToClient(response, response.getMeta(), false);
        }
    }


    /**
     * Handles the debit response: SUCCESS and FAILED are confirmed by the payment fragment,
     * PENDING redirects the user to the PhonePe app through the intent url.
     * */
    public final void handleDebitResponse(UnipayResponseModel response) {

        // dismiss the progress loader dialog fragment created for debit
        // The loader is dismissed before the status switch, so it goes away on every outcome,
        // including the parsing-error return.
        dismissProgressLoader();

        // Status values other than SUCCESS, FAILED and PENDING produce no callback; the loader is
        // already closed at this point.
        switch (response.getStatus()) {
            case "SUCCESS":
            case "FAILED":
                ((PaymentFragment) fragment).unipayPaymentConfirmation(response);
                break;
            case "PENDING":
                // Responses to both startDebit and addMoney arrive here, but only startDebitFlow
                // sets debitStarted, so a pending add-money response goes on to the redirect while
                // a pending debit is reported as cancelled.
                if (debitStarted) {
                    giveControlBackToClient(StatusEnum.PAYMENT_CANCEL_CODE);
                } else {
                    // Both the merchant order id and the intent url must be non-empty before
                    // redirecting.
                    if (response.getMerchant_order_id() == null || response.getMerchant_order_id().isEmpty() || response.getData() == null
                            || response.getData().getIntent_url() == null || response.getData().getIntent_url().isEmpty()) {

                        giveControlBackToClient(StatusEnum.PARSING_ERROR_CODE);
                        return;
                    }

                    // redirect user to the PhonePe app using the intent url
                    if (bottomSheet != null) {
                        // The balance sheet is closed so it is not left over the screen when the
                        // user comes back from PhonePe.
                        bottomSheet.dismiss();
                    }

                    Uri uri = Uri.parse(response.getData().getIntent_url());

                    String[] appsToBeChecked = { PaymentConstants.PHONEPE_PACKAGE };

                    // Resolution is limited to the PhonePe package; an empty list means no
                    // installed PhonePe activity can open this url.
                    List<ResolveInfo> whiteListedApps = CommonUtils.getWhitelistedApps(context, appsToBeChecked, uri);

                    if (whiteListedApps.isEmpty()) {
                        giveControlBackToClient(StatusEnum.INVALID_PAYMENT_OPTION_CODE.getCode(), context.getString(R.string.phonepe_app_not_found));
                        return;
                    }

                    ResolveInfo[] listOfAppsForIntent = whiteListedApps.toArray(new ResolveInfo[0]);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // The explicit component of the first match sends the intent straight to
                    // PhonePe, with no chooser and no other app able to handle it.
                    intent.setComponent(new ComponentName(listOfAppsForIntent[0].activityInfo.packageName, listOfAppsForIntent[0].activityInfo.name));

                    // The result is delivered to the fragment's onActivityResult with request code
                    // 5106, not through unipayResponseHandling.
                    fragment.startActivityForResult(intent, 5106);
                }

                break;
        }
    }

    public final void showOtpDialog() {
        // The dialog is built once and reused; a resend calls initiateLinking, whose success calls
        // this method again and only reshows the dialog if it is hidden.
        if (otpDialog == null) {
            otpDialog = new OtpDialog(context, paymentRequest.getCustomer(), new OtpDialog.OtpListener() {
                @Override
                public void onResendRequested() {
                    initiateLinking();
                }

                @Override
                public void onOtpSubmitted(String otp) {
                    // set the otp in parameters
                    Map<String, Object> params = getParams();
                    // The OTP is added to a fresh params map and validated with request code 5102,
                    // which routes to handleValidateResponse.
                    params.put("otp", otp);

                    //S2S Payments - Validate Linking
                    PaymentAPIs.validateLinking(context, PhonePeWalletS2S.this, paymentRequest.getAuthToken(), 5102,
                            "s2s", "validate_linking" ,params);
                }
            });

            // Every dismissal of the dialog dispatches a status callback through CallbackUtils
            // with false as the last argument.
            otpDialog.setOnDismissListener(dialog ->
                    onOtpDialogDismissed(dialog));
        }

        // The dialog is shown only when not already showing and its window exists.
        if (!otpDialog.isShowing() && otpDialog.getWindow() != null) {
            otpDialog.show();
        }

        if (otpDialog.getWindow() != null) {
            // Opens the soft keyboard for OTP entry as soon as the dialog appears.
            otpDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public final void showBalanceSheet() {
        String amount = paymentRequest.getAmount();
        String balance = CommonUtils.getValue(context, "PREF_PHONEPE_WALLET_BALANCE", PaymentConstants.UNLINKED_BALANCE);
        bottomSheet = new PhonePeBottomSheetFragment();
        // Passing this as the listener makes the sheet's actions return to onPayRequested and
        // onDismissed.
        bottomSheet.configure(this, amount, balance);

        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commitAllowingStateLoss avoids an exception if the fragment's state is already saved, at
        // the risk of the sheet not being restored.
        ft.add(bottomSheet, bottomSheet.getTag()).commitAllowingStateLoss();
    }

    private void onOtpDialogDismissed(DialogInterface dialog) {
        dialog.dismiss();
        CallbackUtils.dispatchStatusCallback(fragment, context, paymentRequest.getPaymentOption().getCode(), linkCallback, gatewayCallback, false);
    }

    public void startDebitFlow() {
        // The flag is set before the request so handleDebitResponse sees it when the response
        // arrives.
        debitStarted = true;
        startDebit();
        showProgressLoader();
    }

    public void startDebit() {
        Map<String, Object> params = getParams();
        //S2S Payments Flow - Start Debit Money
        PaymentAPIs.debitPayment(context, this, paymentRequest.getAuthToken(),
                5104, "redirection", "debit", params);
    }

    public void checkLinking() {
        Map<String, Object> params = getParams();

        if (fragment instanceof PaymentFragment) {
            // The amount is sent only from the payment screen; Float.parseFloat throws
            // NumberFormatException if the amount string is not numeric.
            params.put("amount", Float.parseFloat(paymentRequest.getAmount()));
        }

        //S2S Payments Flow - Check Linking
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(),
                5100, "s2s", "check_linking", params, paymentRequest);
    }

    public void initiateLinking() {
        Map<String, Object> params = getParams();
        //S2S Payments Flow - Initiate Linking
        PaymentAPIs.initiateLinking(context, this, paymentRequest.getAuthToken(), 5101,
                "s2s", "initiate_linking", params);
    }

    public void unlink() {
        Map<String, Object> params = getParams();
        //S2S Payments Flow - Unlink Wallet
        PaymentAPIs.unlinkWallet(context, this, paymentRequest.getAuthToken(), 5103,
                "s2s", "unlink", params, paymentRequest);
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int requestCode, String requestUrl) {
        // handle the responses here
        unipayResponseHandling(response, requestCode);
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel response, String newUrl) {
    }

    @Override
    public void noAvailableInternetConnection(String message, int code) {
        // The loader is closed so it does not stay on screen when the request could not be sent.
        dismissProgressLoader();
        reportInternetError(linkCallback, gatewayCallback, fragment, context);
    }

    private void dismissProgressLoader() {
        if (progressLoader != null) {
            progressLoader.dismiss();
            // Clearing the field makes repeated dismiss calls harmless and lets showProgressLoader
            // create a new loader later.
            progressLoader = null;
        }
    }

    @Override
    public void onPayRequested() {
        // The bottom sheet's pay action triggers add money, whose response also uses request code
        // 5104.
        addMoney();
    }

    public void addMoney() {
        Map<String, Object> params = getParams();
        //S2S Payments Flow - Add Money
        PaymentAPIs.addMoney(context, this, paymentRequest.getAuthToken(),
                5104, "redirection", "add_money", params);
    }

    @Override
    public void onDismissed() {
        // Closing the bottom sheet reports the same status callback as dismissing the OTP dialog.
        CallbackUtils.dispatchStatusCallback(fragment, this.context, paymentRequest.getPaymentOption().getCode(), linkCallback, gatewayCallback, false);
    }

    public final Map<String, Object> getParams() {
        // A new map is built for each call so per-request keys such as otp or amount never carry
        // over to another request.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "ANDROID");
        params.put("version_code", String.valueOf(versionCode));
        return params;
    }

    /**
     * This method is used to show the progress bar while processing the Debit request.
     * Progressbar will only be dismissed when the debit response is handled.
     */
    public final void showProgressLoader() {
        if (progressLoader != null) {
            return;
        }
        progressLoader = new ProgressLoader();
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(progressLoader, progressLoader.getTag()).commitAllowingStateLoss();
    }

    //to get the version of the app
    public final long getVersionCode(String packageName, Context context) {
        // Stays -1 when the package is not installed, which callers treat as the app being
        // missing.
        long versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            // getLongVersionCode exists from API 28; older devices use the deprecated int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
