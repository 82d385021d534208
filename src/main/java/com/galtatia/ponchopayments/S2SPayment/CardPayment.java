/*
 * Runs card payments and saved-card operations against one backend, where each request carries a
 * numeric type that onTaskComplete uses to route its reply to a handler. A payment starts in
 * startPayment, which stores the fragment, context and request, then posts initiate_payment (type
 * 4302); handleOrderResponse opens the gateway page in a web view for result code 5009.
 * Wallet-style actions enter through dispatchWalletRequest: fetching balance, bin details or saved
 * cards all hit check_linking and differ only by type code. Those replies yield an access token
 * used for a follow-up options or bin lookup, so fields set before a request must survive until
 * its reply.
 */
package com.galtatia.ponchopayments.S2SPayment;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentAPIs;
import com.galtatia.R;
import com.galtatia.ponchopayments.Unipay.UnipayBase;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.models.unipay.PaymentOffer;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.galtatia.ponchopayments.paymentInterface.PaymentCallbackHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentHandler;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;

/**
 * Holds state across asynchronous replies, so one instance serves one flow at a time; a second
 * call overwrites the stored fragment, context and request.
 */
public class CardPayment extends UnipayBase implements OkHttpTaskListener, PaymentHandler, PaymentCallbackHandler {

    public Fragment fragment;
    public PaymentRequest paymentRequest;
    public Context context;
    /**
     * Set only by dispatchWalletRequest; startPayment leaves it untouched.
     */
    public LinkWalletCallback walletCallback; // wallet callback
    /**
     * redirectionType is fixed before initiate_payment and reused when building the web view
     * intent; cardBin is captured for the bin lookup; merchantOrderId is the fallback order id for
     * the final result.
     */
    public String redirectionType,cardBin,merchantOrderId;

    @Override
    public void startPayment(PaymentCallback unipayCallback, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        // Registers the payment callback and passes null for the wallet callback, the mirror of
        // dispatchWalletRequest.
        unipaySetProperties(paymentRequest, null, unipayCallback, context);
        startUnipayPaymentFlow();
    }

    @Override
    public void startUnipayPaymentFlow() {
        Map<String, Object> paramsMap;
        paramsMap = new HashMap<>();
        paramsMap.put("channel", "app");
        paramsMap.put("remark", "NA");
        // Order id and order time are sent only when non-empty, so the backend never receives
        // blank values for them.
        if (!paymentRequest.getOrderId().isEmpty()) {
            paramsMap.put("cash_order_id", paymentRequest.getOrderId());
        }
        if (!paymentRequest.getOrderTime().isEmpty()) {
            paramsMap.put("order_time", paymentRequest.getOrderTime());
        }
        // Consent is sent as 1 or 0 from the save-card flag, not as a boolean.
        paramsMap.put("user_consent", paymentRequest.getPaymentOption().getCardDetails().isGoingToSaveCard() ? 1 : 0);
        paramsMap.put("CUST_ID", paymentRequest.getCustomerId());
        paramsMap.put("PAYMENT_TYPE_ID", paymentRequest.getPaymentOption().getCardDetails().getType());
        String cardInfo = "";
        // A locally saved card sends its mmid instead of the number and expiry, giving
        // "mmid||cvv|"; a new card gives "|number|cvv|expiry". Both keep four pipe-separated
        // slots, with the unused ones left empty.
        if (paymentRequest.getPaymentOption().getCardDetails().isSavedLocally()) {
            cardInfo = paymentRequest.getPaymentOption().getCardDetails().getMmid() + "||" + paymentRequest.getCvv() + "|";
        } else {
            cardInfo = "|" + paymentRequest.getPaymentOption().getCardDetails().getCardNumber() + "|" + paymentRequest.getCvv() + "|" + paymentRequest.getPaymentOption().getCardDetails().getCardExpiry();
        }
        paramsMap.put("card_info", cardInfo);
        String couponCode = paymentRequest.getPaymentOption().getCardDetails().getPaymentOfferApplied();
        // A value of length 0 or 1 cannot be a JSON object, so it is skipped without parsing.
        if(couponCode != null && couponCode.length() > 1){
            try {
                // The offer string must be a JSON object holding "payment_offers_applied"; if it
                // is not, the exception is printed and the request proceeds without any offer
                // parameter.
                JSONObject jsonObject = new JSONObject(couponCode);
                String coupon = jsonObject.getJSONObject("payment_offers_applied").toString();
                Gson gson = new Gson();
                PaymentOffer paymentOffer = gson.fromJson(coupon,PaymentOffer.class);
                paramsMap.put("payment_offers_applied",paymentOffer);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Must be set before the request, because handleOrderResponse reads it when the reply
        // arrives.
        redirectionType = "redirection";
        PaymentAPIs.initiatePayment(context, this, paymentRequest.getAuthToken(), 4302,
                "redirection", "initiate_payment", paramsMap);
    }

    /**
     * @param result from okhttp
     * @param type   represent request type
     */
    @Override
    public void onTaskComplete(OkHttpTask task, String result, int type, String message) {
        switch (type) {
            // Card link replies are handed over as raw text, skipping the UnipayResponseModel
            // parsing that every other type goes through.
            case 4306:
            case 4307:
                handleCardLinkResponse(result);
                break;
            default:
                unipayResponseHandling(result, type);
                break;
        }
    }

    /**
     * @param result string based response
     * @param type   represent request type
     */
    @Override
    public void unipayResponseHandling(String result, int type) {
        UnipayResponseModel unipayResponseModel = getUnipayResponseModel(result);
        // A reply that cannot be parsed is dropped with no callback to the client.
        if (unipayResponseModel != null) {
            switch (type) {
                case 4300:
                // Both the balance fetch (4300) and the saved-card fetch after a delete (4305) end
                // in the same payment options lookup.
                case 4305:
                    handleAccessTokenResponse(unipayResponseModel);
                    break;
                case 4301:
                    handleUnlinkResponse(unipayResponseModel);
                    break;
                case 4302:
                    handleOrderResponse(unipayResponseModel);
                    break;
                case 4303:
                    handlePaymentResult(unipayResponseModel);
                    break;
                case 4304:
                    handleBinDetailsResponse(unipayResponseModel);
                    break;
            }
        }

    }

    // when get balance request accept we get access token and reference id which required in next api
    public final void handleAccessTokenResponse(UnipayResponseModel unipayResponseModel) {
        // Without an access token nothing is sent and the client gets no callback for this
        // request.
        if (unipayResponseModel.getData() != null && unipayResponseModel.getData().getAccess_token() != null && !unipayResponseModel.getData().getAccess_token().isEmpty()) {
            // on we get token and current reference id we hit payment options API to fetch balance
            PaymentAPIs.fetchPaymentOptions(this, context, unipayResponseModel.getData().getAccess_token(), getBrandMerchantId(), unipayResponseModel.getData().getReference_id());
        }
    }

    /**
     * Relies on cardBin having been stored by fetchBinDetails before the check_linking call that
     * produced this reply.
     */
    public final void handleBinDetailsResponse(UnipayResponseModel unipayResponseModel) {
        if (unipayResponseModel.getData() != null && unipayResponseModel.getData().getAccess_token() != null && !unipayResponseModel.getData().getAccess_token().isEmpty()) {
            // on we get token and current reference id we hit fetch Bin API to fetch bin details
            PaymentAPIs.fetchBinDetails(this, context, unipayResponseModel.getData().getAccess_token(), cardBin, getBrandMerchantId(), unipayResponseModel.getData().getReference_id());
        }
    }

    // fetch balance data
    public void fetchBalance() {
        // fetchBalance, fetchBinDetails and fetchSavedCards post the same check_linking call with
        // identical parameters; only the type code decides which handler receives the reply.
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "app");
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(),
                4300, "redirection",
                "check_linking", params, paymentRequest);
    }

    // fetch bin data
    public void fetchBinDetails() {
        // Captured here because the bin is needed only after the token reply arrives, in
        // handleBinDetailsResponse.
        cardBin = paymentRequest.getCardBin();
        Map<String,Object> params = new HashMap<>();
        params.put("channel","app");
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(), 4304, "redirection", "check_linking", params,paymentRequest);
    }

    /**
     * A successful delete triggers a fresh saved-card fetch, so the client receives the updated
     * list through the 4305 path rather than a direct success result.
     */
    public final void handleUnlinkResponse(UnipayResponseModel unipayResponseModel) {
        // utilizing unlink flow for delete card
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess()) {
            fetchSavedCards(); // call saved cards API
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    // fetch saved cards api call
    public void fetchSavedCards() {
        Map<String, Object> params = new HashMap<>();
        params.put("channel", "app");
        PaymentAPIs.checkLinking(context, this, paymentRequest.getAuthToken(),
                4305, "redirection",
                "check_linking", params, paymentRequest);
    }

    public void linkCard() {
    }

    public void unlinkCard() {
        Map<String, Object> map = new HashMap<>();
        // The card is identified to the unlink endpoint by its mmid, sent as "id".
        map.put("id",paymentRequest.getPaymentOption().getCardDetails().getMmid());
        PaymentAPIs.unlinkWallet(context,this,paymentRequest.getAuthToken(), 4301,"redirection", "unlink",map,paymentRequest);
    }

    public final void handleCardLinkResponse(String message) {
        try {
            // The reply must be a JSON object with a "body" field; that body text becomes the
            // message of a success LinkWalletResponse whose balance is null.
            JSONObject jsonObject = new JSONObject(message);
            message = jsonObject.getString("body").toString();
            Status status = new Status(StatusEnum.SUCCESS_CODE.getCode(), context.getString(StatusEnum.SUCCESS_CODE.getResourceId()));
            LinkWalletResponse linkWalletResponse = new LinkWalletResponse(status, null, true, message);
            giveControlBackToClient(linkWalletResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            giveControlBackToClient(null,null);
        }
    }

    @Override
    public void noAvailableInternetConnection(String message, int type) {
        // Reports the internet error through the payment-style callback whatever kind of fragment
        // started the flow.
        giveControlBackToClient(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    @Override
    public void dispatchWalletRequest(Context context, LinkWalletCallback walletCallback, String requestActionType, Fragment fragment, PaymentRequest paymentRequest) {
        this.walletCallback = walletCallback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = paymentRequest;
        // Registers the wallet callback and passes null for the payment callback, so results go to
        // the link flow.
        unipaySetProperties(paymentRequest, walletCallback, null, context);
        // Action types are matched case-insensitively against the enum names; an unmatched type
        // starts no request and produces no callback.
        if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkCard();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkCard();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            fetchBalance();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BIN_DETAILS.name())) {
            fetchBinDetails();
        } else if (requestActionType.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_SAVED_CARDS.name())) {
            fetchSavedCards();
        }
    }

    // this method handles the reponse returned in initiate Payment , for checking there is anything else returned then order
    // id by gateway , such as url, transaction id required for starting Payment Page.
    public final void handleOrderResponse(UnipayResponseModel unipayResponseModel) {
        // Proceeds only when success is true and both a gateway URL and a merchant order id are
        // present; any missing piece sends the response and its meta back to the client as an
        // error.
        if (unipayResponseModel.getSuccess() != null && unipayResponseModel.getSuccess()) {
            if (unipayResponseModel.getData() == null || unipayResponseModel.getData().getUrl() == null || unipayResponseModel.getData().getUrl().isEmpty() || unipayResponseModel.getMerchant_order_id()==null
            || unipayResponseModel.getMerchant_order_id().isEmpty()) {
                giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
            } else {
                // Stored so handlePaymentResult can fall back to it when the final result lacks an
                // order id.
                merchantOrderId = unipayResponseModel.getMerchant_order_id();
                Intent i = PaymentUtils.buildWebViewIntent(context, unipayResponseModel, paymentRequest, redirectionType);
                fragment.startActivityForResult(i, 5009);
            }
        } else {
            giveControlBackToClient(unipayResponseModel, unipayResponseModel.getMeta());
        }
    }

    public final void handlePaymentResult(UnipayResponseModel unipayResponseModel) {
        // A reply with no success flag falls through every branch and produces no callback.
        if (unipayResponseModel.getSuccess() != null) {
            if (unipayResponseModel.getSuccess()) {
                abortPayment();
                // Prefers the order id from the result reply; for example, a reply with an empty
                // id reports the one saved in handleOrderResponse.
                String orderId = unipayResponseModel.getMerchant_order_id() != null && !unipayResponseModel.getMerchant_order_id().isEmpty() ? unipayResponseModel.getMerchant_order_id() : merchantOrderId;
                giveControlBackToClient(orderId);
            } else if (unipayResponseModel.getStatus() != null && (unipayResponseModel.getStatus().equalsIgnoreCase("PENDING") || unipayResponseModel.getStatus().equalsIgnoreCase("INITIATED"))) {
                throw new NullPointerException();
            } else {
                abortPayment();
                // Uses the server message when present, otherwise the generic payment-failed text.
                String message = unipayResponseModel.getMessage() != null && !unipayResponseModel.getMessage().isEmpty() ? unipayResponseModel.getMessage() : context.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId());
                giveControlBackToClient(StatusEnum.PAYMENT_FAILED_CODE.getCode(), message);
            }
        }
    }

    public final void abortPayment() {
        throw new NullPointerException();
    }

    public final String getBrandMerchantId() {
        String mid = "";
        // "box8" and any unlisted brand share the default branch, so an unknown brand gets the
        // box8 merchant id.
        switch (paymentRequest.getBrand()) {
            case "box8":
            default:
                mid = context.getString(R.string.paytm_mid_for_pg_box8);
                break;
            case "eatclub":
                mid = context.getString(R.string.paytm_mid_for_pg_eatclub);
                break;
            case "mojopizza":
                mid = context.getString(R.string.paytm_mid_for_pg_mojo);
                break;
        }
        return mid;
    }

    @Override
    public void checkPaymentPending(UnipayResponseModel unipayResponseModel, String message) {

    }

    @Override
    public void redirectionToPaymentMethodSuccess(Intent data) {

    }

}
