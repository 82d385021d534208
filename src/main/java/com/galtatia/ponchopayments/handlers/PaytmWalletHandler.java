/*
 * Runs a wallet's link, unlink, balance, add-money and payment flows for either a link screen or a
 * payment screen. handleWalletRequest and startPayment store the context, fragment, request and
 * callback that later steps read, so one of them has to run before the other public entry points.
 * Network calls go through PaymentApi with this object as listener, and onTaskComplete routes each
 * reply by request code to a handler. That handler either starts the next step (OTP dialog,
 * add-money screen, external app or web view) or reports a status. The unipay path first initiates
 * with the installed app's version, then validates what the app sends back.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.dialogbox.PayTmOneTapDialog;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.paytm.PayTmBill;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.activity.ActivityPayTmAddMoneyAndPay;
import com.galtatia.ponchopayments.activity.PayTmAddMoneyActivity;
import com.galtatia.ponchopayments.dialogs.OtpDialog;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.PaytmParamsAppInvoke;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.DebugLog;
import com.galtatia.ponchopayments.utils.CallbackUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmWalletHandler extends WalletResponseBase {


    /**
     * Created on the first successful link reply and reused afterwards, so a second
     * showWalletDialog call does not stack another dialog.
     */
    private OtpDialog balanceDialog;
    /**
     * Scratch status shared by the reply handlers; each handler overwrites it before building its
     * own Status.
     */
    private int responseCode;
    private String responseMessage;
    private String orderId;
    /**
     * Starting balance until a successful fetch overwrites it; payFromWalletOrAddMoney parses it,
     * so with this value any non-negative payable amount takes the add-money route.
     */
    private String walletBalance = "-999";
    private Fragment fragment;
    private Context context;
    private PaymentCallback paymentCallback;
    private PaymentRequest paymentRequest;
    private LinkWalletCallback walletCallback;
    /**
     * Set by initiatePayment to "sdk" or "redirection" and sent again on validation and in the web
     * view intent, so validation needs initiatePayment to have run first.
     */
    private String paymentMode;
    /**
     * Empty before checkPaytmInstalled runs, then the installed version name, or null when the
     * package is not found.
     */
    private String paytmVersion = "";

    /**
     * @param versionA : paytm version present in android mobile
     * @param versionB : static value of 8.6.0
     * @return : return -1 if versionA<versionB , return 0 if versionA=versionB ,
     * return 1 if  versionA>versionB
     */
    private int compareVersions(String versionA, String versionB) {
        // An empty or null side counts as newer, so the caller's "< 0" test fails and the newer
        // invoke launch is used.
        if (TextUtils.isEmpty(versionA) || TextUtils.isEmpty(versionB)) {
            return 1;
        }
        String[] vals1 = versionA.split("\\.");
        String[] vals2 = versionB.split("\\.");

        int i = 0;
        // set index to first non-equal ordinal or len of shortest version string
        while (i < vals1.length && i < vals2.length && vals1[i].equalsIgnoreCase(vals2[i])) {
            i++;
        }

        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            // Parts are compared as integers, not as text, so "8.10" beats "8.9"; a part that is
            // not a number makes Integer.valueOf throw NumberFormatException. Example: "8.5.2"
            // against "8.6.0" stops at index 1, 5 against 6 gives -1.
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // the strings are equal or one string is a substring of the other
            // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    /**
     * Returns null instead of throwing when the app is absent; checkPaytmInstalled uses that null
     * to pick the redirection mode.
     */
    private String getPaytmVersion(Context context) {
        final PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo("net.one97.paytm", PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.log(DebugLog.getTag(PaytmWalletHandler.class), "Paytm app not installed");
            return null;
        }

    }

    /**
     * Fires when the OTP dialog closes for any reason, and reports the wallet status for the
     * selected payment option to whichever callback was set.
     */
    private void onDialogDismissed(DialogInterface dialog) {
        dialog.dismiss();
        CallbackUtils.dispatchStatusCallback(fragment, context, paymentRequest.getPaymentOption().getCode(), walletCallback,
                paymentCallback, false);
    }

    /**
     * Handles the validation reply (request code 4900 + 1). A null success flag is treated as a
     * generic error rather than as failure with a server message.
     */
    private void handleUnipayResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                notifySuccess(orderId);
            } else {
                notifyErrorFromResponse(unipayResponseModel, unipayResponseModel.getMeta());
            }
        } else {
            notifyStatusError(StatusEnum.GENERIC_ERROR_CODE);
        }
    }

    /**
     * The negative text is accepted but never passed to the builder. Cancelling reports a
     * changed-mind status; confirming sends the typed amount to the add-money API, tagged
     * "add_money" from the link screen and "order" from the payment screen.
     */
    private void showAddMoneyDialog(String title, String message, String positiveActionText, String
            negativeActionText) {
        PayTmOneTapDialog.Builder builder = new PayTmOneTapDialog.Builder()
                .setTitle(title)
                .setHint(message)
                .setTextPositiveAction(positiveActionText)
                .setMinAmount(0)
                .setAddMoney(Boolean.TRUE)
                .setPayTmOneTapDialogListener(new PayTmOneTapDialog.PayTmOneTapDialogListener() {
                    @Override
                    public void onNegativeActionAlert() {

                        Status status = new com.galtatia.ponchopayments.models.Status(StatusEnum.CHANGED_MIND
                                .getCode(), context.getString(StatusEnum.CHANGED_MIND.getResourceId()));
                        LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                        notifyResponse(linkWalletResponse);

                    }

                    @Override
                    public void onPositiveActionAlert(String message) {
                        PaymentApi.addPaytmMoney(PaytmWalletHandler.this,
                                null, message,
                                paymentRequest.getAuthToken(),
                                false, paymentRequest.getOrderTime(),
                                paymentRequest.getCashOrderId(),
                                paymentRequest.getOutletServiceType(),
                                fragment instanceof LinkFragment ?
                                        "add_money" : "order",
                                String.valueOf(paymentRequest.getPaymentOption().getId()),
                                paymentRequest.getBrand(), context);
                    }
                })
                .setPositiveActionButtonFont("Bold")
                .setTitleTextFont("Regular")
                .setHintTextFont("Regular")
                .setErrorTextFont("Regular");
        builder.buildDialog(context);
    }

    /**
     * Both branches send request code 4900, which onResult routes to handleInitiateResponse. The
     * mode chosen here is kept for the later validation call.
     */
    private void initiatePayment(boolean paytmAppFound) {
        Map<String, Object> map = new HashMap<>();
        map.put("paytm_version", paytmAppFound);
        if (paytmAppFound) {
            map.put("paytm_present", paytmVersion);
        }
        paymentMode = paytmAppFound ? "sdk" : "redirection";
        PaymentApi.initiateUnipayPayment(context, this, paymentRequest.getAuthToken(),
                4900,
                paymentMode, "initiate_payment",
                map);
    }

    /**
     * Requires both a success flag and data. A non-empty paytmVersion means the app was found:
     * versions below 8.6.0 get the splash launch and newer ones get the invoke launch. Otherwise
     * the web redirection flow runs. orderId is kept for notifySuccess after validation.
     */
    private void handleInitiateResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getData() != null) {
            if (unipayResponseModel.getSuccess()) {
                //SDK flow
                if (paytmVersion != null && !paytmVersion.isEmpty()) {
                    if (compareVersions(paytmVersion, "8.6.0") < 0) {
                        orderId = unipayResponseModel.getData().getMerchant_order_id();
                        launchPaytmSplash(unipayResponseModel.getData().getAmount(),
                                unipayResponseModel.getData().getMerchant_order_id(),
                                unipayResponseModel.getData().getToken(),
                                unipayResponseModel.getData().getMid());
                    } else {
                        orderId = unipayResponseModel.getData().getMerchant_order_id();
                        launchPaytmInvoke(unipayResponseModel.getData().getAmount(),
                                unipayResponseModel.getData().getMerchant_order_id(),
                                unipayResponseModel.getData().getToken(),
                                unipayResponseModel.getData().getMid());
                    }

                } else {
                    //Redirection Models
                    startUnipayFlow(unipayResponseModel);
                }

            } else {
                notifyErrorFromResponse(unipayResponseModel, unipayResponseModel.getMeta());
            }
        } else {
            notifyStatusError(StatusEnum.GENERIC_ERROR_CODE);
        }
    }

    /**
     * Opens the app's payment activity directly by component name; the result goes to the hosting
     * fragment under request code 3008.
     */
    private void launchPaytmInvoke(String amount, String orderID, String token, String mid) {
        Intent paytmIntent = new Intent();
        paytmIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
        paytmIntent.putExtra("paymentmode", 2);
        paytmIntent.putExtra("enable_paytm_invoke", true);
        paytmIntent.putExtra("paytm_invoke", true);
        paytmIntent.putExtra("price", amount);
        paytmIntent.putExtra("nativeSdkEnabled", true);
        paytmIntent.putExtra("orderid", orderID);
        paytmIntent.putExtra("txnToken", token);
        paytmIntent.putExtra("mid", mid);
        fragment.startActivityForResult(paytmIntent, 3008);
    }

    /**
     * The redirection path uses the same request code 3008 as the in-app launches, so the fragment
     * receives all three results under one code.
     */
    private void startUnipayFlow(UnipayResponseModel unipayResponseModel) {
        launchForResult(PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, paymentMode),
                fragment, 3008);
    }

    /**
     * The amount is parsed into a double for the bundle, so a null or non-numeric amount throws
     * NumberFormatException before anything is launched.
     */
    private void launchPaytmSplash(String ammount, String orderId, String token, String mid) {
        Intent paytmIntent = new Intent();
        Bundle bill = new Bundle();
        bill.putDouble("nativeSdkForMerchantAmount", Double.parseDouble(ammount));
        bill.putString("orderid", orderId);
        bill.putString("txnToken", token);
        bill.putString("mid", mid);
        paytmIntent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
        paytmIntent.putExtra("paymentmode", 2);
        paytmIntent.putExtra("bill", bill);
        fragment.startActivityForResult(paytmIntent, 3008);
    }

    /**
     * A reply without error opens the OTP dialog. Otherwise the server code and message are
     * reported, or generic ones when meta cannot be read; a missing "meta" object lands in the
     * catch as a generic error.
     */
    private void handleLinkResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            Meta meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            if (meta != null && !meta.isError()) {
                showWalletDialog();
            } else {
                responseCode = meta != null ? meta.getCode() :
                        StatusEnum.GENERIC_ERROR_CODE.getCode();
                responseMessage = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE
                        .getResourceId()) : meta.getMessage();
                Status status = new com.galtatia.ponchopayments.models.Status(responseCode,
                        responseMessage);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status);
                notifyResponse(linkWalletResponse);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Status status = new com.galtatia.ponchopayments.models.Status(StatusEnum.GENERIC_ERROR_CODE.getCode(),
                    context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
            notifyResponse(new LinkWalletResponse(status));
        }
    }

    /**
     * On success, reports the balance with a success status and a false flag. Any error, including
     * a missing data object, goes to notifyErrorWithFlag with the flag set to true.
     */
    private void handleBalanceResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            Meta meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            if (meta != null && !meta.isError()) {
                JSONObject dataObj = jsonObject.getJSONObject("data");
                JSONObject jsonData = dataObj.getJSONObject("WAL101");
                double balance = jsonData.getDouble("balance");
                Status status = new com.galtatia.ponchopayments.models.Status(StatusEnum.SUCCESS_CODE.getCode(),
                        context.getString(StatusEnum.SUCCESS_CODE.getResourceId()));
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, String.valueOf(balance),
                        false);
                notifyResponse(linkWalletResponse);
            } else {
                notifyErrorWithFlag(null, meta, true);
            }
        } catch (Exception e) {
            notifyErrorWithFlag(null, null, true);
        }
    }

    /**
     * Success here means meta code 200, not just a missing error flag. Only then are walletBalance
     * and the stored preference updated. The link screen always gets a response. The payment
     * screen goes on to pay for codes 200 and 400 and reports any other code.
     */
    private void handleFetchBalanceResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            Meta meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            if (meta != null && meta.getCode() == 200) {
                responseCode = StatusEnum.SUCCESS_CODE.getCode();
                responseMessage = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
                JSONObject dataObj = jsonObject.getJSONObject("data");
                JSONObject jsonData = dataObj.getJSONObject("WAL101");
                walletBalance = jsonData.getString("balance");
                CommonUtils.setValue(context, "PREF_USER_PAYTM_WALLET_LINKED",
                        walletBalance);
            } else {
                responseCode = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
                responseMessage = meta == null ?
                        context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
            }
            if (fragment instanceof LinkFragment) {
                Status status = new com.galtatia.ponchopayments.models.Status(responseCode,
                        responseMessage);
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status,
                        walletBalance, false);
                notifyResponse(linkWalletResponse);
            } else if (fragment instanceof PaymentFragment) {
                // On 400 walletBalance keeps its previous value, so after no earlier fetch it is
                // still the starting value and the add-money screen opens.
                boolean proceedtopay = responseCode == 200 || responseCode == 400;
                if (proceedtopay) {
                    payFromWalletOrAddMoney();
                } else {
                    notifyError(responseCode, responseMessage);
                }
            }
        } catch (JSONException e) {
            notifyErrorWithFlag(null, null, true);
        }
    }

    private void handleAddMoneyResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Gson gson = new Gson();
            // Both objects are read before meta is checked, so a reply without "bill" ends in the
            // catch even when meta holds a server error.
            Meta meta = gson.fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            PayTmBill bill = gson.fromJson(jsonObject.getJSONObject("bill").toString(),
                    PayTmBill.class);
            if (meta != null && !meta.isError()) {
                Intent intent = new Intent(context, PayTmAddMoneyActivity.class);
                intent.putExtra("paytm_add_money", gson.toJson(bill));
                // The bill goes to the add-money activity as JSON, and the result comes back to
                // the fragment under request code 3006.
                fragment.startActivityForResult(intent, 3006);
            } else {
                notifyErrorWithFlag(null, meta, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorWithFlag(null, null, false);
        }
    }

    /**
     * Resend asks for a new OTP; submit verifies the OTP for the same wallet key used by
     * fetchBalance.
     */
    private void showWalletDialog() {
        if (balanceDialog == null) {
            balanceDialog = new OtpDialog(context,
                    paymentRequest.getCustomer(), new OtpDialog.OtpListener() {
                @Override
                public void onResendRequested() {
                    PaymentApi.sendWalletOtp(PaytmWalletHandler.this,
                            paymentRequest.getAuthToken(),
                            context);
                }

                @Override
                public void onOtpSubmitted(String otp) {
                    PaymentApi.verifyWalletOtp(PaytmWalletHandler.this,
                            paymentRequest.getAuthToken(),
                            otp,
                            new String[]{"WAL101"},
                            context);
                }
            });

            balanceDialog.setOnDismissListener(PaytmWalletHandler.this::onDialogDismissed);
            balanceDialog.show();
        }
        // Runs on every call, including reuse, so the keyboard is asked to stay up for OTP entry.
        if (balanceDialog.getWindow() != null)
            balanceDialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    /**
     * Pays directly from the wallet balance. payFromWalletOrAddMoney calls this only when the
     * balance covers the payable amount.
     */
    private void proceedWithPayment() {
        PaymentApi.payWithWallet(this,
                paymentRequest.getAuthToken(),
                paymentRequest.getAddress(),
                paymentRequest.isCurrencyReedemed(),
                paymentRequest.getOrderTime(),
                paymentRequest.getCashOrderId(),
                "WAL101",
                String.valueOf(paymentRequest.getPaymentOption().getId()),
                context);
    }

    /**
     * Start Paytm Add Money
     */
    public void startAddMoney() {
        // Requires handleWalletRequest or startPayment to have set context and paymentRequest; the
        // dialog's confirm path also reads the fragment type.
        showAddMoneyDialog("ADD MONEY",
                context.getString(R.string.button_add_money),
                "Add money",
                context.getString(R.string.button_text_cancel));
    }

    @Override
    public void handleWalletRequest(Context context, LinkWalletCallback linkWalletCallback, String walletRequest, Fragment fragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.walletCallback = linkWalletCallback;
        this.fragment = fragment;
        this.paymentRequest = paymentRequest;
        init(paymentRequest, linkWalletCallback, null, context);
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            fetchBalance();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_ADD_MONEY.name())) {
            startAddMoney();
        }
    }

    /**
     * A missing "response" extra is reported as a cancelled payment. Otherwise the app's reply is
     * sent for validation with request code 4901 and the mode chosen at initiation.
     */
    public void onPaytmResponse(Intent data) {
        String response = data.getStringExtra("response");
        if (response == null) {
            notifyStatusError(StatusEnum.PAYMENT_CANCEL_CODE);
        } else {
            PaytmParamsAppInvoke paytmParams = new Gson().fromJson(response, PaytmParamsAppInvoke.class);
            Map<String, Object> map = new HashMap<>();
            map.put("paytm_params", paytmParams);
            PaymentApi.validateUnipayPayment(context, this, paymentRequest.getAuthToken(),
                    4901, paymentMode, "validate_payment", map);
        }
    }

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentCallback = paymentCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        init(paymentRequest, null, paymentCallback, context);
        if (!paymentRequest.isUnipayFlow()) {
            fetchBalanceFlow();
        } else {
            checkPaytmInstalled();
        }

    }

    public void onResult(String response, int requestCode) {
        // A null parse result drops the reply silently, and request codes other than 4900 and 4901
        // are ignored.
        UnipayResponseModel model = parseResponse(response);
        if (model != null) {
            switch (requestCode) {
                case 4900:
                    handleInitiateResponse(model);
                    break;
                case 4901:
                    handleUnipayResponse(model);
                    break;
            }
        }
    }

    @Override
    public void fetchBalance() {
        PaymentApi.fetchWalletBalance(this,
                paymentRequest.getAuthToken(),
                new String[]{"WAL101"},
                context);
    }

    @Override
    public void linkWallet() {
        PaymentApi.sendWalletOtp(this,
                paymentRequest.getAuthToken(),
                context);
    }

    /**
     * Payment-side entry to the same balance request; the reply handler then decides between
     * paying and adding money.
     */
    public void fetchBalanceFlow() {
        fetchBalance();
    }

    @Override
    public void unlinkWallet() {
        PaymentApi.unlinkWallet(this,
                paymentRequest.getAuthToken(),
                context);
    }

    public void payFromWalletOrAddMoney() {
        // Both strings are parsed as floats and widened to double. Example: payable "250" with
        // balance "300.5" pays directly, while balance "100" opens the add-money-and-pay screen
        // with request code 2007.
        double currentBalance = Float.parseFloat(paymentRequest.getPayableAmount());
        double balance = Float.parseFloat(walletBalance);
        if (currentBalance <= balance) {
            proceedWithPayment();
        } else {
            Intent intent = new Intent(context, ActivityPayTmAddMoneyAndPay.class);
            intent.putExtra("wallet_balance", walletBalance);
            fragment.startActivityForResult(intent, 2007);
        }
    }

    public void checkPaytmInstalled() {
        // A null version both marks the app as missing and makes handleInitiateResponse choose
        // redirection.
        paytmVersion = getPaytmVersion(context);
        initiatePayment(paytmVersion != null);
    }

    @Override
    public void noAvailableInternetConnection(String apiName, int requestCode) {
        // Every request code is handled the same way; the reply goes to the link or payment
        // callback depending on the fragment type.
        handleInternetError(walletCallback, paymentCallback, fragment, context);
    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String response, int requestCode, String
            exceptionMessage) {
        switch (requestCode) {
            case 2200:
                handleLinkResponse(response);
                break;
            case 2201:
                parseStatusResponse(response, context, walletCallback,
                        paymentRequest.getPaymentOption().getCode());
                break;
            case 2203:
                // Reads the whole reply as an add-money model. Success passes its transaction id
                // to notifySuccess; a server error passes its code and message; any exception,
                // including a null model, is reported as a parsing error naming the payment
                // option.
                try {
                    Gson gson = new Gson();
                    com.galtatia.models.paytm.PayTmAddMoneyResponse paytm = gson.fromJson(response,
                            com.galtatia.models.paytm.PayTmAddMoneyResponse.class);
                    Meta meta = paytm.getMeta();
                    if (meta != null && !meta.isError()) {
                        notifySuccess(paytm.getTransaction_id());
                    } else {
                        responseCode = meta != null ? meta.getCode() : StatusEnum.GENERIC_ERROR_CODE.getCode();
                        responseMessage = meta != null ? meta.getMessage() : context.getString(StatusEnum
                                .GENERIC_ERROR_CODE.getResourceId());
                        notifyError(responseCode, responseMessage);
                    }
                } catch (Exception e) {
                    notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE
                            .getResourceId(), paymentRequest.getPaymentOption().getLabel()));
                    e.printStackTrace();
                }
                break;
            case 2204:
                handleAddMoneyResponse(response);
                break;
            case 2205:
                handleBalanceResponse(response);
                break;
            case 2207:
                handleFetchBalanceResponse(response);
                break;
            default:
                // Codes not listed here, such as the unipay initiate and validate codes, go
                // through onResult.
                onResult(response, requestCode);
                break;
        }
    }
}
