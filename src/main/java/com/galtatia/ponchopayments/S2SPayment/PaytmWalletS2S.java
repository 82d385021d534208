/*
 * Runs a wallet payment that uses the installed app with package net.one97.paytm when one is
 * present, and a web view otherwise. startUnipayPaymentFlow reads that app's version and sends
 * initiate_payment under code 4900 with flowType "sdk" or "redirection". handleValidationResponse
 * then launches one of two app activities, chosen by version, or the web view, all under request
 * code 3008. handleSdkResult turns the data the app returns into a validate_payment call under
 * code 4901, whose reply opens a PaymentPendingFragment through checkPaymentPending. Replies reach
 * unipayResponseHandling through onTaskComplete. The fields set by the entry points, together with
 * paytmVersion, flowType and merchantOrderId, carry state between the steps.
 */
package com.galtatia.ponchopayments.S2SPayment;

import com.galtatia.util.LogUtils;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.fragments.PaymentPendingFragment;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.PaytmParams;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;


public class PaytmWalletS2S extends WalletPayment {

    /**
     * Set only by startPayment; noAvailableInternetConnection passes it together with
     * walletCallback, and either one may be null depending on which entry point ran.
     */
    public PaymentCallback paymentCallback;
    public Fragment fragment;
    public Context context;
    public LinkWalletCallback walletCallback;
    public PaymentRequest paymentRequest;

    /**
     * Starts as an empty string, but startUnipayPaymentFlow replaces it with getPaytmVersion's
     * result, which is null when the app is missing; handleValidationResponse treats null and
     * empty alike.
     */
    public String paytmVersion = "";
    public String flowType;
    /**
     * Taken from a successful validation reply and handed back to the client by
     * redirectionToPaymentMethodSuccess.
     */
    public String merchantOrderId;


    @Override
    public void startPayment(PaymentCallback paymentLibCallback, Fragment paymentFragment, Context context, PaymentRequest paymentRequest) {
        this.paymentCallback = paymentLibCallback;
        this.fragment = paymentFragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, null, paymentLibCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String successParameter) {
        // Builds a PaymentPendingFragment without a view container, carrying the reply, code 4900
        // and the success parameter as an Intent extra, and adds it to this.fragment's child
        // manager. commitAllowingStateLoss lets the commit go through even after the host's state
        // has been saved.
        try {
            Intent data = new Intent();
            data.putExtra("payment_pending_success_parameter", successParameter);

            PaymentPendingFragment fragment = new PaymentPendingFragment();
            fragment.setPaymentData(unipayResponseModel,
                    paymentRequest, context, false, 4900, data, this.fragment);
            this.fragment.getChildFragmentManager().beginTransaction().add(fragment, fragment.getTag()).commitAllowingStateLoss();
        } catch (NullPointerException e) {
            e.printStackTrace();
            giveControlBackToClient(StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getCode(),
                    context.getResources().getString
                            (StatusEnum.PAYMENT_PENDING_NULLPOINTER_EXCEPTION_CODE.getResourceId(),
                                    paymentRequest.getPaymentOption().getLabel()));
        }
    }

    @Override
    public void startUnipayPaymentFlow() {
        // A non-null version counts as installed, which makes flowType "sdk"; a null version
        // selects "redirection".
        paytmVersion = getPaytmVersion(context);
        initiatePayment(paytmVersion != null);
    }

    public final void initiatePayment(boolean isPaytmInstalled) {
        Map<String, Object> params = new HashMap<>();
        // The key paytm_version carries the installed flag as a Boolean, and paytm_present carries
        // the version string, which is sent only when the app is installed.
        params.put("paytm_version", isPaytmInstalled);
        if (isPaytmInstalled) {
            params.put("paytm_present", paytmVersion);
        }
        flowType = isPaytmInstalled ? "sdk" : "redirection";
        PaymentAPIs.initiatePayment(context, this,
                paymentRequest.getAuthToken(),
                4900,
                flowType,
                "initiate_payment",
                params);
    }

    @Override
    public void unipayResponseHandling(String response, int requestCode) {

        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {
            switch (requestCode) {
                // 4901 is the validate_payment reply started from handleSdkResult and 4900 the
                // initiate_payment reply; null models and other codes are dropped with no
                // callback.
                case 4901:
                    handlePendingResponse(unipayResponseModel);
                    break;

                case 4900:
                    handleValidationResponse(unipayResponseModel);
                    break;
            }
        }
    }

    public final void handlePendingResponse(UnipayResponseModel unipayResponseModel) {
        // This path supplies no success parameter, so the pending fragment's Intent extra holds
        // null.
        checkPaymentPending(unipayResponseModel, null);
    }

    public final void handleValidationResponse(UnipayResponseModel unipayResponseModel) {
        // Both success and data must be present, or the client gets GENERIC_ERROR_CODE; a success
        // of false with data present instead returns the reply and its meta.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getData() != null) {
            if (unipayResponseModel.getSuccess()) {
                merchantOrderId = unipayResponseModel.getData().getMerchant_order_id();
                if (paytmVersion != null && !paytmVersion.isEmpty()) {
                    // Versions below 8.6.0 go to launchJarvisSplash and all others to
                    // launchAjrRechargeActivity. For example, "8.5.2" compares as -1, "8.6.0" as 0
                    // and "9.0" as 1.
                    if (compareVersions(paytmVersion, "8.6.0") < 0) {
                        launchJarvisSplash(unipayResponseModel.getData().getAmount(), merchantOrderId,
                                unipayResponseModel.getData().getToken(), unipayResponseModel.getData().getMid());
                    } else {
                        launchAjrRechargeActivity(unipayResponseModel.getData().getAmount(),
                                merchantOrderId,
                                unipayResponseModel.getData().getToken(),
                                unipayResponseModel.getData().getMid());
                    }
                } else {
                    // With no installed version the reply opens the web view, which matches the
                    // "redirection" flowType sent at initiation.
                    launchPaymentResult(unipayResponseModel);
                }
            }  else {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
            }
        } else {
            giveControlBackToClient(StatusEnum.GENERIC_ERROR_CODE);
        }
    }

    public final void launchPaymentResult(UnipayResponseModel unipayResponseModel) {
        Intent intent =
                PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, flowType);
        // Every launch in this class, whether to the app or to the web view, uses request code
        // 3008.
        launchForResult(intent, this.fragment, 3008);
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {
        // Returns the order id stored by handleValidationResponse, which is null if no successful
        // validation has happened yet.
        giveControlBackToClient(merchantOrderId);
    }


    public final void launchAjrRechargeActivity(String amount, String merchantOrderId,
                                                String txnToken, String mid) {
        Intent intent = new Intent();
        // Targets an explicit activity in the package net.one97.paytm. The order id, token and mid
        // come from the validation reply, and the amount is passed as a string, whereas
        // launchJarvisSplash parses it to a double.
        intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
        intent.putExtra("paymentmode", 2);
        intent.putExtra("enable_paytm_invoke", true);
        intent.putExtra("paytm_invoke", true);
        intent.putExtra("price", amount);
        intent.putExtra("nativeSdkEnabled", true);
        intent.putExtra("orderid", merchantOrderId);
        intent.putExtra("txnToken", txnToken);
        intent.putExtra("mid", mid);
        fragment.startActivityForResult(intent, 3008);
    }


    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback linkWalletCallback, String walletRequest,
                                                  Fragment paymentFragment, PaymentRequest paymentRequest) {
        this.context = context;
        this.walletCallback = linkWalletCallback;
        this.fragment = paymentFragment;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, linkWalletCallback, null, context);
        // walletRequest is matched case-insensitively against the WALLET_REQUEST enum names. An
        // unmatched value does nothing, and a null value throws a NullPointerException here.
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            fetchBalance();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_ADD_MONEY.name())) {
            addMoney();
        }
    }

    public void linkWallet() {

    }

    public void unlinkWallet() {

    }

    public void fetchBalance() {

    }

    public void addMoney() {

    }


    public final int compareVersions(String version1, String version2) {
        // A null or empty argument short-circuits to 1, so the first version counts as higher;
        // handleValidationResponse only calls this with a non-empty version.
        if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2))
            return 1;

        String[] vals1 = version1.split("\\.");
        String[] vals2 = version2.split("\\.");

        int i = 0;
        // Leading segments that match as text are skipped, so i ends at the first differing
        // segment or at the end of the shorter array.
        while (i < vals1.length && i < vals2.length && vals1[i].equalsIgnoreCase(vals2[i])) {
            i++;
        }

        // compare first non-equal ordinal number
        if (i < vals1.length && i < vals2.length) {
            // The differing segments must be numeric. For "8.5.2" against "8.6.0", i stops at 1,
            // and 5 against 6 gives -1.
            int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
            return Integer.signum(diff);
        } else {
            // When one version is a prefix of the other, the longer one counts as higher: "8.6"
            // against "8.6.0" gives signum(2 - 3) = -1.
            return Integer.signum(vals1.length - vals2.length);
        }
    }

    public void handleSdkResult(Intent intent) {
        // A missing response extra is treated as a cancelled payment.
        String paytmResponse = intent.getStringExtra("response");
        if (paytmResponse == null) {
            giveControlBackToClient(StatusEnum.PAYMENT_CANCEL_CODE);
            return;
        }
        // Gson parses the JSON into PaytmParams, which is sent as the paytm_params query value;
        // the reply returns under code 4901 and ends in checkPaymentPending.
        PaytmParams paytmParams = new Gson().fromJson(paytmResponse, PaytmParams.class);

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("paytm_params", paytmParams);
        PaymentAPIs.validatePayment(context, this,
                paymentRequest.getAuthToken(),
                4901,
                flowType,
                "validate_payment",
                queryParams);
    }

    public final void launchJarvisSplash(String amount, String merchantOrderId,
                                         String txnToken, String mid) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The amount must parse as a decimal number. It goes into the bill bundle as a double, and
        // the activity's result returns under code 3008.
        bundle.putDouble("nativeSdkForMerchantAmount", Double.parseDouble(amount));
        bundle.putString("orderid", merchantOrderId);
        bundle.putString("txnToken", txnToken);
        bundle.putString("mid", mid);
        intent.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
        intent.putExtra("paymentmode", 2);
        intent.putExtra("bill", bundle);
        fragment.startActivityForResult(intent, 3008);
    }


    public final String getPaytmVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Reads the version name of the installed package; when the package is absent,
            // NameNotFoundException is logged and the method returns null.
            PackageInfo info = packageManager.getPackageInfo("net.one97.paytm",
                    PackageManager.GET_ACTIVITIES);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtils.info(LogUtils.makeLogTag(this.getClass()), "Paytm app not installed");
        }
        return null;
    }

    @Override
    public void noAvailableInternetConnection(String noInternetResponse, int apiType) {
        // Both callbacks are passed because either may be null, depending on whether startPayment
        // or dispatchWalletRequest ran.
        reportInternetError(walletCallback, paymentCallback, fragment, context);
    }

    @Override
    public void onTaskComplete(OkHttpTask task, String data, int apiType, String componentName) {
        // apiType is handed on as the request code that unipayResponseHandling switches on.
        unipayResponseHandling(data, apiType);
    }
}
