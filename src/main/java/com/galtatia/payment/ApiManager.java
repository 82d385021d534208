/*
 * Builds and fires the payment network requests for linked wallets, an outlet's payment options,
 * card offer validation and order validation. Each static method takes its Context from the
 * listener and assembles a URL, with query strings built by concatenation and UTM parameters added
 * through Util. It then hands the URL to an OkHttpTask, built with session headers and the
 * listener as callback, and runs it asynchronously. GET calls pass an empty body, while
 * validateOffer posts a JSON body. Exceptions while building or starting a task are printed and
 * recorded to Crashlytics rather than rethrown.
 */
package com.galtatia.payment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.networkwrapper.OkHttpTaskListener;
import com.galtatia.networkwrapper.RequestMethod;
import com.galtatia.ponchopayments.constants.Others;
import com.galtatia.ponchopayments.models.CardPaymentOption;
import com.galtatia.ponchopayments.models.unipay.Payload;
import com.galtatia.ponchopayments.models.unipay.UnipayRequestModel;
import com.galtatia.util.AddressUtil;
import com.galtatia.util.Constants;
import com.galtatia.util.SessionUtil;
import com.galtatia.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * Static-only helper with no mutable fields, so its methods hold no state between calls and can be
 * called in any order.
 */
public class ApiManager {

    /**
     * Request codes passed to setRequestCode; each method uses its own value, so one listener
     * handling several of these calls can tell them apart.
     */
    public static final int ASYNC_VALIDATE_ORDER = 1400;

    public static final int ASYNC_GET_PAYMENT_OPTIONS = 1500;
    public static final int ASYNC_VALIDATE_OFFER = 1501;
    public static final int ASYNC_GET_LINKED_WALLETS = 1502;

    /**
     * Fetches linked wallets with a GET to the linked-wallets endpoint using the V1 header set; no
     * query parameters are added besides the UTM ones.
     */
    public static void getLinkedWallets(OkHttpTaskListener taskListener) {

        // The listener doubles as the Context source: a Fragment yields its context, an Activity
        // is used directly, and anything else is cast to Service, so a listener of any other type
        // fails with ClassCastException.
        Context context = taskListener instanceof Fragment ? ((Fragment) taskListener).getContext() : taskListener instanceof Activity ? (Activity) taskListener : (Service) taskListener;

        String url = Util.getUrlWithUtmParameters(Constants.ENDPOINT_GET_LINKED_WALLETS);
        try {
            OkHttpTask.builder().setContext(context)
                    .setUrl(url)
                    .setMethod(RequestMethod.GET)
                    .setRequestCode(ASYNC_GET_LINKED_WALLETS)
                    .setHeader(SessionUtil.getHeaders(context, "V1"))
                    .setCallback(taskListener)
                    .build()
                    .executeAsync("");
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Requests the payment options for one outlet, with filterType choosing which instruments the
     * server is told to include or exclude; filterType must be non-null because the switch unboxes
     * it.
     */
    public static void getPaymentOptions(OkHttpTaskListener taskListener, Integer outletId, Integer filterType) {

        Context context = taskListener instanceof Fragment ? ((Fragment) taskListener).getContext() : taskListener instanceof Activity ? (Activity) taskListener : (Service) taskListener;

        // A null or zero outlet id ends the call before any request is built, so no task runs and
        // the listener is never handed to one.
        if (outletId == null || outletId == 0) {
            return;
        }

        // Example with outletId 42: the URL becomes the endpoint plus
        // ?brand_id=13&outlet_id=42&platform=android&ver=140 before any filter parameter is
        // appended.
        String url = Constants.ENDPOINT_PAYMENT_OPTIONS + "?brand_id=13";
        url += "&outlet_id=" + outletId;
        String platform = "android";
        url += "&platform=" + platform;

        int ver = 140;
        url += "&ver=" + ver;

        try {
            switch (filterType) {
                // 2001 sends no instrument filter at all.
                case 2001:
                    break;
                case 2002:
                    // 2002 excludes cash: Gson turns the list into ["CASH"], which URL-encodes to
                    // %5B%22CASH%22%5D and is appended as excluded_payment_instruments.
                    List<String> excludedList = Collections.singletonList("CASH");
                    String excludedIds = new Gson().toJson(excludedList);
                    excludedIds = URLEncoder.encode(excludedIds, "UTF-8");
                    url += "&excluded_payment_instruments=" + excludedIds;
                    break;
                case 2003:
                    // 2003 sends an allow-list instead, serialized and encoded the same way as a
                    // JSON array.
                    List<String> includedInstruments = Arrays.asList(
                            "UPI", "WALLET", "CARD",
                            "FOODCARD","PAY_LATER",
                            "UPI_TEST","PREFERRED_PAYMENT"
                    );

                    String includedIds = new Gson().toJson(includedInstruments);
                    includedIds = URLEncoder.encode(includedIds, "UTF-8");
                    url += "&included_payment_instruments=" + includedIds;
                    break;
                default:
                    // Unknown filter type: no request is made
                    return;
            }

        } catch (UnsupportedEncodingException e) {
            // If UTF-8 encoding throws, the filter parameter is never appended but execution
            // continues, so the request below is still sent without it.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        String mUrl = Util.getUrlWithUtmParameters(url);
        try {
            // Uses the default header set, unlike the V1 headers of the wallet and order calls.
            OkHttpTask.builder()
                    .setContext(context)
                    .setUrl(mUrl)
                    .setMethod(RequestMethod.GET)
                    .setRequestCode(ASYNC_GET_PAYMENT_OPTIONS)
                    .setHeader(SessionUtil.getHeaders(context))
                    .setCallback(taskListener)
                    .build()
                    .executeAsync("");
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Validates a card offer by POSTing a JSON UnipayRequestModel to the accounts endpoint;
     * isSaveCard is unboxed by the if below, so it must be non-null.
     */
    public static void validateOffer(OkHttpTaskListener taskListener, CardPaymentOption mSelectedCard, Boolean isSaveCard) {
        Context context = taskListener instanceof Fragment ? ((Fragment) taskListener).getContext() : taskListener instanceof Activity ? (Activity) taskListener : (Service) taskListener;

        String url = Util.getUrlWithUtmParameters(Others.ENDPOINT_ACCOUNTS);
        Payload payload = new Payload();
        // Channel and flow type are fixed values; only the card type and issuing bank code come
        // from the selected card.
        payload.setChannel("web");
        payload.setFlow_type("s2s");
        payload.setPAYMENT_TYPE_ID(mSelectedCard.getCardType());
        payload.setBANK_CODE(mSelectedCard.getIssuingBankCode());

        payload.setIS_SAVED_CARD(isSaveCard);
        // A saved card is identified by its stored id and a new card by its full number; exactly
        // one of the two is set on the payload.
        if (isSaveCard) {
            payload.setSAVED_CARD_ID(mSelectedCard.getMmid());
        } else {
            payload.setCARD_NO(mSelectedCard.getCardNumber());
        }

        // The envelope names a fixed gateway and the validate_offer request type, and wraps the
        // payload built above.
        UnipayRequestModel requestModel = new UnipayRequestModel();
        requestModel.setGateway("Paytm::Card::V2");
        requestModel.setRequest_type("validate_offer");
        requestModel.setPayload(payload);

        try {
            // The request model is serialized with Gson and sent as the POST body.
            OkHttpTask.builder()
                    .setContext(context)
                    .setUrl(url)
                    .setMethod(RequestMethod.POST)
                    .setRequestCode(ASYNC_VALIDATE_OFFER)
                    .setHeader(SessionUtil.getHeaders(context))
                    .setCallback(taskListener)
                    .build()
                    .executeAsync(new Gson().toJson(requestModel));
        } catch (IOException e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Validates an order with a GET whose query carries every argument plus the coordinates of the
     * current address.
     */
    public static void validateOrder(OkHttpTaskListener taskListener, String paymentMethod, Integer paymentOptionId, String orderType, Boolean currencyRedeem, Integer selectedAddress, String order_time) {

        Context context = taskListener instanceof Fragment ? ((Fragment) taskListener).getContext() : taskListener instanceof Activity ? (Activity) taskListener : (Service) taskListener;

        // Arguments are concatenated as-is, without URL encoding, and a null Integer or Boolean is
        // written as the text null.
        String url = Constants.ENDPOINT_ORDER_VALIDATE;
        url += "?payment_method=" + paymentMethod;

        url += "&payment_option_id=" + paymentOptionId;
        url += "&outlet_service_type=" + orderType;
        url += "&currencyRedeem=" + currencyRedeem;

        // The redeem flag is sent twice, once under each parameter spelling.
        url += "&currency_redeem=" + currencyRedeem;
        url += "&channel=app";

        // Latitude and longitude come from the address AddressUtil holds at call time, not from
        // selectedAddress, which is sent only as its id.
        url += "&lat=" + AddressUtil.getAddress().getLat();
        url += "&lon=" + AddressUtil.getAddress().getLon();

        url += "&address_id=" + selectedAddress;
        url += "&order_time=" + order_time;
        // Same fixed ver value of 140 that getPaymentOptions sends.
        int ver = 140;
        url += "&ver=" + ver;
        String mURL = Util.getUrlWithUtmParameters(url);
        try {
            // Uses the V1 header set, like getLinkedWallets.
            OkHttpTask.builder().setContext(context).setUrl(mURL).setMethod(RequestMethod.GET).setRequestCode(ASYNC_VALIDATE_ORDER).setHeader(SessionUtil.getHeaders(context,"V1"))
                    .setCallback(taskListener).build().executeAsync("");
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
