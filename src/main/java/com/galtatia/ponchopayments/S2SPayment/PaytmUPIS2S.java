/*
 * Runs a UPI payment over server-to-server calls, trying an app intent first and falling back to a
 * collect request shown in a web view. startUnipayPaymentFlow asks the server to start an intent
 * flow under code 4100. The reply's intent URL and whitelisted app list then decide between
 * launching PaytmIntentActivity for a matching installed app and calling initiateCollectFlow under
 * code 4101, whose reply opens the web view. onTaskComplete passes each reply and its code to
 * unipayResponseHandling, which dispatches on the code. The context, fragment, paymentRequest,
 * flowType and validApps fields carry state between these steps, so startPayment must run first.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.activity.PaytmIntentActivity;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

public class PaytmUPIS2S extends UPIPayment{
    public Context context;
    public Fragment fragment;
    public PaymentRequest paymentRequest;
    /**
     * Stays null during the intent flow, which sends "s2s" directly; initiateCollectFlow sets it
     * to "redirection" for its call and for the web view built in handleCollectResponse.
     */
    public String flowType;
    /**
     * Filled in handleIntentResponse and read by launchPaytmIntentActivity, so the launch depends
     * on that step having run first.
     */
    public String[] validApps;

    @Override
    public void startPayment(PaymentCallback paymentCallback, Fragment paymentFragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = paymentFragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        unipaySetProperties(paymentRequest, null, paymentCallback, context);
        startUnipayPaymentFlow();
    }



    @Override
    public void startUnipayPaymentFlow() {
        // These are the intent-flow initiation parameters; initiateCollectFlow sends the same keys
        // but with upi_flow_type collect and CHANNEL_ID WEB.
        Map<String, Object> params = new HashMap<>();
        params.put("upi_flow_type", "intent");
        params.put("CHANNEL_ID", "WAP");
        // CommonUtils derives the WEBSITE value from the request's brand.
        params.put("WEBSITE", CommonUtils.getParameterForPayTmWebsite(paymentRequest.getBrand()));
        params.put("AUTH_MODE", "USRPWD");
        params.put("PAYMENT_TYPE_ID", "UPI");
        params.put("THEME", "merchant");
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 4100, "s2s", "initiate_payment", params);
    }

    @Override
    public void unipayResponseHandling(String response, int apiType) {

        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);
        if (unipayResponseModel != null) {
            // 4100 is the intent initiation reply and 4101 the collect initiation reply; other
            // codes and a null model are ignored with no callback.
            switch (apiType) {
                case 4100:
                    handleIntentResponse(unipayResponseModel);
                    break;

                case 4101:
                    handleCollectResponse(unipayResponseModel);
                    break;
            }
        }
    }

    public final void handleIntentResponse(UnipayResponseModel unipayResponseModel) {
        // If success is not true or data is null, the model goes back to the client.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess() &&
                unipayResponseModel.getData() != null) {
            Uri uri = Uri.parse(unipayResponseModel
                    .getData().getIntent_url());
            // An empty whitelist skips the installed-app lookup and goes straight to the collect
            // flow.
            validApps = unipayResponseModel.getData().getWhitelisted_apps()
                    .toArray(new String[0]);
            if (validApps.length != 0) {
                // CommonUtils checks the whitelist against the intent URI. An empty result also
                // falls back to the collect flow, while a null list throws here instead of being
                // treated as empty.
                List<ResolveInfo> upiApps = CommonUtils
                        .getWhitelistedApps(context, validApps, uri);
                Objects.requireNonNull(upiApps);
                if (upiApps.size() != 0) {
                    launchPaytmIntentActivity(unipayResponseModel);
                }
                else {
                    initiateCollectFlow();
                }
            } else {
                initiateCollectFlow();
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    public final void initiateCollectFlow() {
        // flowType is set before the call because handleCollectResponse reuses it when building
        // the web view intent.
        flowType = "redirection";
        Map<String, Object> params = new HashMap<>();
        params.put("upi_flow_type", "collect");
        params.put("CHANNEL_ID", "WEB");
        params.put("WEBSITE", CommonUtils.getParameterForPayTmWebsite(paymentRequest.getBrand()));
        params.put("AUTH_MODE", "USRPWD");
        params.put("PAYMENT_TYPE_ID", "UPI");
        params.put("THEME", "merchant");
        PaymentAPIs.initiatePayment(context, this,
                paymentRequest.getAuthToken(),
                4101,
                flowType,
                "initiate_payment",
                params);
    }
    public final void handleCollectResponse(UnipayResponseModel unipayResponseModel) {
        // As in the intent flow, a reply without success true and data goes back to the client.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess() &&
                unipayResponseModel.getData() != null) {
            Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, flowType);
            // The web view is started directly on the fragment, and its result returns under code
            // 5007.
            fragment.startActivityForResult(intent, 5007);
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }



    public final void launchPaytmIntentActivity(UnipayResponseModel unipayResponseModel) {
        Intent upiIntentIntent = new Intent(context, PaytmIntentActivity.class);
        // The intent URL, the whitelist and the merchant order id travel as extras; the activity's
        // result returns to the fragment under code 6001.
        upiIntentIntent.putExtra("paytm_uri", unipayResponseModel.getData().getIntent_url());
        upiIntentIntent.putExtra("valid_apps", validApps);
        upiIntentIntent.putExtra("merchant_txn_id", unipayResponseModel.getMerchant_order_id());
        fragment.startActivityForResult(upiIntentIntent, 6001);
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
        // apiType is handed on as the request code that unipayResponseHandling switches on.
        unipayResponseHandling(data, apiType);
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent intent) {
        //do nothing
    }
}
