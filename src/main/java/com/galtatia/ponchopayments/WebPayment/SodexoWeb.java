/*
 * Handles two kinds of work over one set of fields: startPayment runs a web payment, and
 * dispatchWalletRequest checks, links or unlinks a stored wallet. Each server call carries a
 * request code: 4400 for initiate payment, 4401 for check linking, 4402 for unlink. onTaskComplete
 * routes every reply through unipayResponseHandling, which picks a handler by that code. Payments
 * open a web view for result code 1003. Wallet replies become success, link-status or failure
 * results for the client. Any reply with a meta block is reported as soon as it is parsed.
 */
package com.galtatia.ponchopayments.WebPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.models.meta.Meta;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;
import com.galtatia.ponchopayments.utils.PaymentConstants;

public class SodexoWeb extends WebGateway implements PaymentCallbackHandler {

    /**
     * Set by startPayment or by dispatchWalletRequest, whichever runs first, and read by every
     * request builder and handler afterward.
     */
    public Context context;
    public Fragment fragment;
    public LinkWalletCallback walletCallback;
    public PaymentRequest paymentRequest;
    public String flow;

    @Override
    public void startPayment(PaymentCallback matchingServer, Fragment context, Context activity, PaymentRequest paymentRequest) {
        this.fragment = context;
        this.context = activity;
        this.paymentRequest = paymentRequest;

        unipaySetProperties(paymentRequest,null,matchingServer,activity);

        startUnipayPaymentFlow();
    }

    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel){
        // A successful unlink reports the success code with the server's message, or the default
        // success text when that message is null or empty.
        if(unipayResponseModel.getSuccess()!=null && unipayResponseModel.getSuccess()){
            int code = StatusEnum.SUCCESS_CODE.getCode();
            String description = (unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty())?
                    unipayResponseModel.getMessage(): context.getString(StatusEnum.SUCCESS_CODE.getResourceId());

            giveControlBackToClient(code,description);
        }else{
            giveControlBackToClient(unipayResponseModel,unipayResponseModel.getMeta());
        }
    }

    public void unlinkWallet() {
        Map<String, Object> request = new HashMap<>();
        request.put("remove_saved_card", true);
        request.put("source_id", paymentRequest.getPaymentOption().getSourceId());

        PaymentAPIs.unlinkWallet(context, this, paymentRequest.getAuthToken(), 4402,"s2s", "unlink",request,paymentRequest);
    }

    @Override
    public UnipayResponseModel getUnipayResponseModel(String response){
        UnipayResponseModel unipayResponseModel = null;
        try {
            Gson gson = new Gson();
            unipayResponseModel = gson.fromJson(response, UnipayResponseModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(unipayResponseModel!=null){
            if(unipayResponseModel.getMeta()!=null) {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
            }
        }

        return unipayResponseModel;
    }

    @Override
    public void startUnipayPaymentFlow() {
        Map<String, Object> request = new HashMap<>();
        String balance = paymentRequest.getPaymentOption().getBalance();
        request.put("source_id", paymentRequest.getPaymentOption().getSourceId());
        // A saved card is used only when a balance is known: a balance of "250" sends true, while
        // null, empty or PaymentConstants.UNLINKED_BALANCE sends false.
        request.put("use_saved_card", (balance == null || balance.isEmpty() || balance.equals(PaymentConstants.UNLINKED_BALANCE)) ? false : true);
        Context context = this.context;
        String authToken = paymentRequest.getAuthToken();
        flow = "redirection";
        String flow = "redirection";
        int unipayPayment = 4400;
        String type = "initiate_payment";
        PaymentAPIs.initiatePayment(context, this, authToken, unipayPayment,flow, type, request);
    }

    @Override
    public void unipayResponseHandling(String response,int requestCode) {

        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(response);

        // 4400: initiate payment, 4401: check linking, 4402: unlink wallet
        if(unipayResponseModel != null){
            switch (requestCode){
                case 4401:
                    handleLinkStatus(response);
                    break;

                case 4402:
                    handleUnlinkResponse(unipayResponseModel);
                    break;

                case 4400:
                    handleUnipayResponse(unipayResponseModel);
                    break;
            }
        }else{
            if(requestCode == 4401){
                handleLinkStatus(response);
            }else{
                giveControlBackToClient(null,null);
            }
        }
    }

    public final void handleLinkStatus(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            try{
                // A "meta" object that maps to a non-null Meta ends the handling with that meta. A
                // missing key throws inside the inner try, and the error is ignored so the link
                // fields are read next.
                Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
                if(meta!=null){
                    giveControlBackToClient(null,meta);
                    return;
                }
            }catch (Exception e){

            }
            // getBoolean throws when either key is missing or not boolean, which lands in the
            // outer catch and reports with neither model nor meta.
            boolean linked = jsonObject.getBoolean("linked");
            boolean eligible = jsonObject.getBoolean("eligible");

            // Only linked and eligible together give a success carrying the card_data string from
            // saved_card_data. Any other pair becomes a failed model carrying the server's
            // "message".
            if (linked && eligible) {
                JSONObject saved_data = (JSONObject) jsonObject.get("saved_card_data");
                String cardData = saved_data.getString("card_data");
                Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), context.getString(StatusEnum.SUCCESS_CODE.getResourceId()));
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, null, true, cardData);
                giveControlBackToClient(linkWalletResponse);
            } else {
                UnipayResponseModel unipayResponseModel = new UnipayResponseModel();
                unipayResponseModel.setSuccess(false);
                String description = jsonObject.getString("message");
                Meta meta = null;
                unipayResponseModel.setMessage(description);
                giveControlBackToClient(unipayResponseModel,meta);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Meta meta = null;
            giveControlBackToClient(null,meta);
        }
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel model, String response) {

    }

    public final void handleUnipayResponse(UnipayResponseModel unipayResponseModel) {
        // Opening the web view needs success true, non-null data and a non-empty URL; otherwise
        // the model is reported with its meta.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess() && unipayResponseModel.getData() != null && unipayResponseModel.getData().getUrl() != null && !unipayResponseModel.getData().getUrl().isEmpty()) {
            Intent intent = PaymentUtils.buildWebViewIntent(context, unipayResponseModel,paymentRequest,flow);
            launchForResult(intent, fragment, 1003);
        } else {
            giveControlBackToClient(unipayResponseModel,unipayResponseModel.getMeta());
        }
    }


    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback callback, String data, Fragment fragment, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.walletCallback = callback;
        this.context = context;
        this.paymentRequest = paymentRequest;

        // Registers the wallet callback and no payment callback, the reverse of startPayment.
        unipaySetProperties(paymentRequest,callback,null,context);

        // data is matched case-insensitively against the names of LinkFragment.WALLET_REQUEST
        // values; a string matching none of the three sends no request.
        if (data.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            checkLinking();
        } else if (data.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkWallet();
        } else if (data.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        }
    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

    public void checkLinking() {

        PaymentAPIs.checkLinking(context, this,paymentRequest.getAuthToken(), 4401,"s2s","check_linking",null,paymentRequest);
    }

    public void linkWallet() {

    }


    @Override
    public void noAvailableInternetConnection(String callName, int responseCode) {

        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));

    }

    @Override
    public void onTaskComplete(OkHttpTask okHttpTask, String result, int responseCode, String callName) {
        unipayResponseHandling(result,responseCode);
    }



}
