/*
 * Runs card payments and saved-card management through one of three routes: a Paytm card-token
 * request, the Citrus SDK, or a Unipay "redirection" API that opens a web view. Either
 * handleWalletRequest (link, unlink, fetch saved cards) or initCitrusPayment (pay) must run first,
 * because they fill the shared fields that every later step reads. Network results come back as
 * NetworkTaskListener callbacks: onTaskComplete routes Paytm request codes to their handlers, and
 * any other code goes to handleResponse for the Unipay codes. Each branch ends by calling an
 * inherited notify method (success, error, or a link-wallet response) or by starting the next
 * request in the chain.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.classes.Month;
import com.citrus.sdk.classes.Year;
import com.citrus.sdk.payment.CardOption;
import com.citrus.sdk.payment.CreditCardOption;
import com.citrus.sdk.payment.DebitCardOption;
import com.citrus.sdk.payment.PaymentOption;
import com.citrus.sdk.response.CitrusError;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.galtatia.models.customer.Customer;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.PaymentMethodType;
import com.galtatia.models.paytm.DeleteCard;
import com.galtatia.models.paytm.PayTmBill;
import com.galtatia.models.paytm.PayTmCardDetails;
import com.galtatia.models.paytm.PayTmResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.models.CardOptions;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentErrorListener;
import com.galtatia.ponchopayments.utils.PaymentUtils;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.LoadingDialog;
import com.galtatia.ponchopayments.utils.NetworkTaskListener;
import com.galtatia.ponchopayments.utils.PaymentConstants;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletPaymentHandler extends PaytmCitrusFlowBase implements PaymentErrorListener, NetworkTaskListener {
    private LinkWalletCallback walletCallback;
    /**
     * Holds the Paytm card type ("DC" or "CC") and token set in fetchPayTmCardToken;
     * getPaymentCode reads both, so it must run after a successful token fetch.
     */
    private PayTmCardDetails cardDetails;
    /**
     * Set to "redirection" by getPaymentCode before the Unipay initiate request, then passed to
     * buildWebViewIntent in startRedirection.
     */
    private String paymentFlow;
    /**
     * Set by startRedirection from the initiate response; checkOrderStatus sends it, and
     * handleUnipayPayment falls back to it when the status response has no order id.
     */
    private String merchantOrderId;
    /**
     * Copies the flowType of the token fetch, so getPaymentCode sends IS_SAVED_CARD only for
     * saved-card tokens.
     */
    private boolean savedCardFlag;
    /**
     * Supplies string resources for messages and merchant ids; it is replaced on each call to
     * either entry method.
     */
    private Context context2;
    private Fragment fragment;
    /**
     * Holds the request from the latest entry call; nearly every method reads customer, auth
     * token, brand and flow type from it.
     */
    private PaymentRequest paymentRequest3;
    /**
     * Only assigned when the request is a CardOptions; otherwise it keeps its previous value, and
     * the card-based methods need it to be set.
     */
    private CardOptions cardOptions;
    private PaymentCallback paymentListener;
    /**
     * Only created in initCitrusPayment, so the Citrus paths are reached only from the payment
     * entry point.
     */
    private CitrusClient citrusClient;
    private PayTmBill payTmBill2;
    private LoadingDialog loader;


    // Extracts the JSON part of the web response; if none parses, builds one from the status keywords.
    private String normalizePayTmResponse(String response, PayTmBill requestData) {
        // json starts as the whole response so it still holds a value if the substring call below
        // throws.
        String json = response;
        PayTmResponse responseObject = null;
        try {
            // Keeps the text from the first "{" to the last "}"; for example
            // "<html>{\"STATUS\":\"TXN_SUCCESS\"}</html>" becomes "{\"STATUS\":\"TXN_SUCCESS\"}".
            // With no brace, indexOf returns -1 and substring throws, so the catch leaves
            // responseObject null and the keyword fallback runs.
            json = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
            responseObject = new Gson().fromJson(json, PayTmResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the JSON parses, the caller gets the bare JSON instead of the surrounding markup.
        if (responseObject != null)
            response = json;
        else if (response.contains("TXN_SUCCESS") || response.contains("3D_AUTH_SUCCESS")) {
            responseObject = new PayTmResponse();
            responseObject.setTXNAMOUNT(requestData.getTXN_AMOUNT());
            responseObject.setSTATUS("TXN_SUCCESS");
            responseObject.setORDERID(requestData.getORDER_ID());
            responseObject.setRESPMSG("Transaction Successful");
            response = new Gson().toJson(responseObject);
        } else if (response.contains("TXN_FAILURE")) {
            responseObject = new PayTmResponse();
            responseObject.setTXNAMOUNT(requestData.getTXN_AMOUNT());
            responseObject.setSTATUS("TXN_FAILURE");
            responseObject.setORDERID(requestData.getORDER_ID());
            responseObject.setRESPMSG("Transaction Failed");
            response = new Gson().toJson(responseObject);
        }
        // If there is no parsable JSON and no known keyword, the text is returned as it came, and
        // the caller's Gson parse decides the outcome.
        return response;
    }


    /**
     * Non-Unipay card path: sends the token and card type from fetchPayTmCardToken together with
     * the order fields to PaymentApi, with this handler as listener. The cast requires
     * paymentRequest3 to be a CardOptions.
     */
    private void submitCardPayment(PayTmCardDetails cardDetails) {
        PaymentApi.initiatePaytmCardPayment(this, paymentRequest3.getAuthToken(), paymentRequest3.getAddress(), paymentRequest3.isCurrencyReedemed(), paymentRequest3.getOrderTime(), paymentRequest3.getCashOrderId(),
                paymentRequest3.getOutletServiceType(), cardDetails.getCardType(), cardDetails.getTOKEN(), getCustomerId(), ((CardOptions) paymentRequest3).getPaymentMethodType(),
                String.valueOf(paymentRequest3.getPaymentOption().getId()), paymentRequest3.getBrand(), context2);
    }

    /**
     * Handles the order-status result (code 4303). A null success flag causes no action. True
     * reports success with the server's order id, or the stored merchantOrderId if that is empty.
     * False with PENDING or INITIATED only shows the loader and reports nothing. Any other false
     * dismisses and reports the server message or the default failure text.
     */
    private void handleUnipayPayment(UnipayResponseModel response) {
        if (response.getSuccess() != null) {
            if (response.getSuccess()) {
                clearPaymentState();
                notifySuccess(response.getMerchant_order_id() != null && !response.getMerchant_order_id().isEmpty() ? response.getMerchant_order_id() : merchantOrderId);
            } else {
                if (response.getStatus() != null && (response.getStatus().equalsIgnoreCase("PENDING") || response.getStatus().equalsIgnoreCase("INITIATED"))) {
                    if (loader != null) loader.show();
                } else {
                    clearPaymentState();
                    String errorMessage = response.getMessage() != null && !response.getMessage().isEmpty() ? response.getMessage() : context2.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId());
                    notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), errorMessage);
                }
            }
        }
    }


    /**
     * Checks the CVV length by scheme, then picks the route. Amex needs 4 digits, other schemes 3,
     * and a null scheme counts as "DEFAULT" with 3. For example, scheme "visa" with CVV "12" fails
     * with INVALID_CVV. Maestro skips the CVV check. Cards not saved locally go to
     * fetchCitrusWallet; the rest go to payWithCitrus. Both receive promptAddFlow unchanged.
     */
    private void validateAndPay(boolean promptAddFlow) {
        PaymentMethodType methodType = cardOptions.getPaymentMethodType();
        String scheme = methodType.getCardScheme();
        if (scheme == null) {
            scheme = "DEFAULT";
        }
        int cvvLength = 3;
        if (scheme.equalsIgnoreCase("amex")) {
            cvvLength = 4;
        }
        if (scheme.equalsIgnoreCase("maestro")) {
            if (!methodType.isSavedLocally()) {
                fetchCitrusWallet(promptAddFlow);
                return;
            }
        } else {
            if (cardOptions.getCVV().length() != cvvLength) {
                notifyError(StatusEnum.INVALID_CVV.getCode(), context2.getString(StatusEnum.INVALID_CVV.getResourceId()));
                return;
            }
            if (!methodType.isSavedLocally()) {
                fetchCitrusWallet(promptAddFlow);
                return;
            }
        }
        payWithCitrus(promptAddFlow);
    }

    /**
     * Redirects only when success is true and both the URL and the merchant order id are
     * non-empty. The order id is stored before the web view starts so checkOrderStatus can use it
     * later. Any missing piece reports an error built from the model's meta.
     */
    private void startRedirection(UnipayResponseModel model) {
        if (model.getSuccess() != null && model.getSuccess() && model.getData() != null && model.getData().getUrl() != null && !model.getData().getUrl().isEmpty() && model.getMerchant_order_id() != null && !model.getMerchant_order_id().isEmpty()) {
            merchantOrderId = model.getMerchant_order_id();
            Intent intent = PaymentUtils.buildWebViewIntent(context2, model, paymentRequest3, paymentFlow);
            fragment.startActivityForResult(intent, 5009);
        } else {
            notifyErrorFromResponse(model, model.getMeta());
        }
    }

    /**
     * Handles the saved-cards checksum reply (request 3800). Only meta code 200 goes on to
     * fetchSavedCard with the "checksum" value. A missing "meta" or "checksum" key throws
     * JSONException and ends in the generic error.
     */
    private void handleLinkCheckResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            if (meta != null) {
                if (meta.getCode() == 200) {
                    String checksum = jsonObject.getString("checksum");
                    fetchSavedCard(checksum);
                } else {
                    notifyError(meta.getCode(), meta.getMessage());
                }
            } else {
                notifyStatusError(StatusEnum.GENERIC_ERROR_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            notifyErrorFromResponse(null, null);
        }
    }

    /**
     * With promptAddFlow, builds a Citrus card from the raw card fields and CVV. Only a type equal
     * to DEBIT (ignoring case) becomes a DebitCardOption; any other type is treated as credit.
     * Without it, a Paytm token is fetched for a new card (flowType false).
     */
    private void payWithCitrus(boolean promptAddFlow) {
        if (promptAddFlow) {
            PaymentMethodType paymentMethodType = cardOptions.getPaymentMethodType();
            CardOption cardOption;
            if (cardOptions.getPaymentMethodType().getType().equalsIgnoreCase(CardOption.CardType.DEBIT.toString())) {
                cardOption = new DebitCardOption(paymentMethodType.getCardHolderName(), paymentMethodType.getCardNumber(), cardOptions.getCVV(), Month.getMonth(paymentMethodType.getCardExpiryMonth()), Year.getYear(paymentMethodType.getCardExpiryYear()));
            } else {
                cardOption = new CreditCardOption(paymentMethodType.getCardHolderName(), paymentMethodType.getCardNumber(), cardOptions.getCVV(), Month.getMonth(paymentMethodType.getCardExpiryMonth()), Year.getYear(paymentMethodType.getCardExpiryYear()));
            }
            startCitrusPayment(citrusClient, paymentListener, "card", cardOption, paymentRequest3.getPaymentOption().getLabel(), paymentRequest3);
        } else {
            fetchPayTmCardToken(false);
        }
    }

    /**
     * After a successful Unipay unlink, checkLinkStatus runs again so the caller receives the
     * updated saved-card list.
     */
    private void handleUnlinkResult(UnipayResponseModel response) {
        if (response.getSuccess() != null && response.getSuccess()) {
            checkLinkStatus();
        } else {
            notifyErrorFromResponse(response, response.getMeta());
        }
    }

    /**
     * Fetches a Paytm token for a saved card by its id (flowType true) or for raw card data
     * (false). The CVV is sent in both cases. The request is asynchronous, so the callback runs
     * after this synchronized method has returned.
     */
    private synchronized void fetchPayTmCardToken(boolean flowType) {
        List<HashMap<String, String>> requestParams = new ArrayList<>();
        HashMap<String, String> paytmParams = new HashMap<>();
        Customer customer = paymentRequest3.getCustomer();
        PaymentMethodType paymentMethodType = cardOptions.getPaymentMethodType();
        // Only a null customer_id falls back to the numeric id; an empty string is sent as it is.
        paytmParams.put("CUST_ID", customer.getCustomer_id() != null ? customer.getCustomer_id() : String.valueOf(customer.getId()));
        paytmParams.put("MID", PaymentConstants.getPaytmMID(getBrandCode(paymentRequest3.getBrand())));
        if (flowType) {
            paytmParams.put("SAVED_CARD_ID", paymentMethodType.getMmid());
        } else {
            // Strips hyphens, so "4111-1111-1111-1111" is sent as "4111111111111111".
            paytmParams.put("CARD_NUMBER", paymentMethodType.getCardNumber().replaceAll("-", ""));
            // Prefixes "20" to the stored year, so "27" becomes "2027"; this assumes a two-digit
            // year.
            paytmParams.put("CARD_EXPIRY_YEAR", "20" + paymentMethodType.getCardExpiryYear());
            paytmParams.put("CARD_EXPIRY_MONTH", paymentMethodType.getCardExpiryMonth());
        }
        paytmParams.put("CVV", cardOptions.getCVV());
        requestParams.add(paytmParams);
        FormBody formBody;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        // Only the first map is read; the list always holds exactly the one map built above.
        for (Map.Entry<String, String> single : requestParams.get(0).entrySet()) {
            bodyBuilder.add(single.getKey(), single.getValue());
        }
        formBody = bodyBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Content-Type", "application/x-www-form-urlencoded").url
                (PaymentConstants.ENDPOINT_GET_PAYTM_FETCH_CARD_TOKEN)
                .post(formBody).build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context2.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest3.getPaymentOption().getLabel()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in res before parsing.
                final String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // Any STATUS text that does not contain "success" (ignoring case) ends the
                    // flow with an error. A missing STATUS or ErrorMsg key throws JSONException
                    // and gives the parsing-error message.
                    if (!jsonObject.getString("STATUS").toLowerCase().contains("success")) {
                        if (jsonObject.getString("ErrorMsg") != null && !jsonObject.getString("ErrorMsg").isEmpty())
                            notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), jsonObject.getString("ErrorMsg"));
                        else {
                            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context2.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
                        }
                        return;
                    }
                    cardDetails = new PayTmCardDetails();
                    // The card type comes from the local payment method, not from the response:
                    // DEBIT gives "DC", anything else "CC".
                    if (paymentMethodType.getType().equalsIgnoreCase(CardOption.CardType.DEBIT.toString()))
                        cardDetails.setCardType("DC");
                    else
                        cardDetails.setCardType("CC");
                    cardDetails.setTOKEN(jsonObject.getString("TOKEN"));
                    // Non-Unipay requests pay with the token directly. Unipay requests store
                    // flowType first so that getPaymentCode marks saved cards.
                    if (!paymentRequest3.isUnipayFlow())
                        submitCardPayment(cardDetails);
                    else {
                        savedCardFlag = flowType;
                        getPaymentCode();
                    }

                } catch (JSONException e) {
                    notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context2.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest3.getPaymentOption().getLabel()));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unipay check_linking result (code 4300). A non-empty checksum leads to the same
     * fetchSavedCard call as the Paytm path.
     */
    private void handleChecksumResponse(UnipayResponseModel model) {
        if (model.getData() != null && model.getData().getChecksum() != null && !model.getData().getChecksum().isEmpty()) {
            fetchSavedCard(model.getData().getChecksum());
        } else {
            notifyErrorFromResponse(model, model.getMeta());
        }
    }

    /**
     * Handles the delete-card checksum reply (request 2206). A null meta or a meta flagged as an
     * error stops here. Otherwise the "checksum" value goes to deleteSavedCard. Any exception,
     * including missing keys, gives the generic error.
     */
    private void handleDeleteChecksum(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            Meta meta = new Gson().fromJson(jsonObject.getJSONObject("meta").toString(), Meta.class);
            if (meta == null || meta.isError()) {
                if (meta != null) {
                    notifyError(meta.getCode(), meta.getMessage());
                } else {
                    notifyStatusError(StatusEnum.GENERIC_ERROR_CODE);
                }
            } else {
                String checksum = jsonObject.getString("checksum");
                deleteSavedCard(checksum);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyErrorFromResponse(null, null);
        }
    }

    /**
     * With flowType, looks up the Citrus wallet and pays with the first card whose number matches
     * (ignoring case), after setting the entered CVV on it. If no card matches, it reports
     * PAYMENT_FAILED. Without flowType, it fetches a Paytm token for the saved card id instead.
     */
    private void fetchCitrusWallet(boolean flowType) {
        if (flowType) {
            citrusClient.getWallet(new com.citrus.sdk.Callback<List<PaymentOption>>() {
                @Override
                public void success(List<PaymentOption> paymentOptions) {
                    for (PaymentOption paymentOption1 : paymentOptions) {
                        if (paymentOption1 instanceof CardOption) {
                            CardOption cardOption = (CardOption) paymentOption1;
                            if (cardOption.getCardNumber().equalsIgnoreCase(cardOptions.getPaymentMethodType().getCardNumber())) {
                                cardOption.setCardCVV(cardOptions.getCVV());
                                startCitrusPayment(citrusClient, paymentListener, "card", cardOption, paymentRequest3.getPaymentOption().getLabel(), paymentRequest3);
                                return;
                            }
                        }
                    }
                    notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), context2.getString(StatusEnum.PAYMENT_FAILED_CODE.getResourceId(), paymentRequest3.getPaymentOption().getLabel()));
                }

                @Override
                public void error(CitrusError error) {
                    notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), error.getMessage());
                }
            });
        } else
            fetchPayTmCardToken(true);
    }

    /**
     * Deletes a Paytm saved card. The checksum is URL-decoded, placed into the DeleteCard JSON,
     * and the whole JSON is URL-encoded into the JsonData query parameter; the form body is built
     * from one empty map, so it carries no fields. For example, a checksum "a%2Bb" is stored as
     * "a+b" and appears as "a%2Bb" again inside the encoded JSON.
     */
    private void deleteSavedCard(String checksum) {
        String customerId = paymentRequest3.getCustomer().getCustomer_id() != null && !paymentRequest3.getCustomer().getCustomer_id().isEmpty() ? paymentRequest3.getCustomer().getCustomer_id() : paymentRequest3.getCustomer().getId() + "";
        List<Map<String, String>> paramsToPost = new ArrayList<>();
        paramsToPost.add(new HashMap<>());
        DeleteCard deleteCard = new DeleteCard();
        deleteCard.setMid(getPaytmMerchantId());
        deleteCard.setCustId(customerId);
        deleteCard.setCardId(cardOptions.getPaymentMethodType().getMmid());
        try {
            // If decoding throws, the checksum stays unset in the JSON.
            deleteCard.setChecksum(URLDecoder.decode(checksum, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String deleteCardJson;
        try {
            deleteCardJson = URLEncoder.encode(gson.toJson(deleteCard), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If encoding fails, the raw JSON is used in the URL.
            deleteCardJson = gson.toJson(deleteCard);
        }
        FormBody requestBody;
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> single : paramsToPost.get(0).entrySet()) {
            bodyBuilder.add(single.getKey(), single.getValue());
        }
        String url = PaymentConstants.ENDPOINT_GET_PAYTM_DELETE_CARD + "?JsonData=" + deleteCardJson;
        requestBody = bodyBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().header("Content-Type", "application/json").url(url)
                .post(requestBody).build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(StatusEnum.CARD_CHECKSUM_PAYTM_FAILURE.getCode(), call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String res = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // On success the saved-card list is fetched again through checkLinkStatus.
                    // Other statuses report ErrorMsg or a fixed message.
                    if (jsonObject.getString("STATUS").toLowerCase().contains("success")) {
                        checkLinkStatus();
                    } else {
                        String errorMessage = jsonObject.getString("ErrorMsg") != null && !jsonObject.getString("ErrorMsg").isEmpty() ? jsonObject.getString("ErrorMsg") : "Something went wrong";
                        notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), errorMessage);
                    }
                } catch (Exception e) {
                    notifyErrorFromResponse(null, null);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike the other customer-id lookups, this returns "" for a null customer_id rather than
     * falling back to the numeric id.
     */
    private String getCustomerId() {
        Customer customer = paymentRequest3.getCustomer();
        return customer.getCustomer_id() != null ? customer.getCustomer_id() : "";
    }

    /**
     * Fetches the saved cards with the checksum. Customer id, merchant id and checksum fill the
     * endpoint's format placeholders in that order. A non-2xx reply reports the HTTP message. A
     * 2xx reply passes the unparsed body inside a LinkWalletResponse with SUCCESS status.
     */
    private void fetchSavedCard(String checksum) {
        String customerId = paymentRequest3.getCustomer().getCustomer_id() != null && !paymentRequest3.getCustomer().getCustomer_id().isEmpty() ? paymentRequest3.getCustomer().getCustomer_id() : paymentRequest3.getCustomer().getId() + "";
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(String.format(PaymentConstants.ENDPOINT_GET_PAYTM_FETCH_SAVED_CARD, customerId, getPaytmMerchantId(), checksum)).get().build();
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(StatusEnum.CARD_CHECKSUM_PAYTM_FAILURE.getCode(), call.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                if (!response.isSuccessful()) {
                    notifyError(StatusEnum.CARD_CHECKSUM_PAYTM_FAILURE.getCode(), response.message());
                    return;
                }
                LinkWalletResponse linkWalletResponse = new LinkWalletResponse(new Status(StatusEnum.SUCCESS_CODE.getCode(), context2.getString(StatusEnum.SUCCESS_CODE.getResourceId())), null, true, res);
                notifyResponse(linkWalletResponse);
            }
        });
    }

    /**
     * Picks the merchant id string resource for the brand. The four named brands have their own
     * resources, and any other brand gets the default one.
     */
    private String getPaytmMerchantId() {
        String merchantId;
        switch (paymentRequest3.getBrand()) {
            case "mojopizza":
                merchantId = context2.getString(R.string.paytm_mid_for_pg_mojo);
                break;
            case "mealfulwraps":
                merchantId = context2.getString(R.string.paytm_mid_for_pg_mealful);
                break;
            case "itminaanbiryani":
                merchantId = context2.getString(R.string.paytm_mid_for_pg_itminaan);
                break;
            case "eatclub":
                merchantId = context2.getString(R.string.paytm_mid_for_pg_eatclub);
                break;
            default:
                merchantId = context2.getString(R.string.paytm_mid_for_pg_box8);
                break;
        }
        return merchantId;
    }

    /**
     * Dismisses the loader, if there is one, before a final success or failure is reported.
     */
    private void clearPaymentState() {
        if (loader != null) loader.dismiss();
        PaymentUtils.buildWebViewIntent(context2, new UnipayResponseModel(), paymentRequest3, null);
    }

    /**
     * Maps a brand name to the integer given to PaymentConstants.getPaytmMID in
     * fetchPayTmCardToken; for example "eatclub" gives 19, and an unknown brand gives 1.
     */
    int getBrandCode(String brand) {
        int brandPosition;
        switch (brand) {
            case "mojopizza":
                brandPosition = 13;
                break;
            case "mealfulwraps":
                brandPosition = 15;
                break;
            case "itminaanbiryani":
                brandPosition = 14;
                break;
            case "eatclub":
                brandPosition = 19;
                break;
            default:
                brandPosition = 1;
                break;
        }
        return brandPosition;
    }

    /**
     * Builds the Unipay initiate_payment payload from the token in cardDetails, so it needs a
     * completed token fetch. The reply, with code 4302, goes through handleResponse to
     * startRedirection.
     */
    public void getPaymentCode() {
        Map<String, Object> payload = new HashMap<>();
        payload.put("CHANNEL_ID", "WAP");
        payload.put("channel", "ANDROID");
        payload.put("WEBSITE", CommonUtils.getParameterForPayTmWebsite(paymentRequest3.getBrand()));
        payload.put("AUTH_MODE", "3D");
        payload.put("PAYMENT_TYPE_ID", cardDetails.getCardType());
        payload.put("THEME", "merchant");
        payload.put("PAYMENT_DETAILS", cardDetails.getTOKEN());
        if (savedCardFlag) {
            // IS_SAVED_CARD is sent as the string "1", while STORE_CARD below is the integer 1.
            payload.put("IS_SAVED_CARD", "1");
        }
        if (cardOptions.getPaymentMethodType().isGoingToSaveCard()) {
            payload.put("STORE_CARD", 1);
        }
        Context context = context2;
        String authToken = paymentRequest3.getAuthToken();
        paymentFlow = "redirection";
        PaymentApi.initiateUnipayPayment(context, this, authToken, 4302, "redirection", "initiate_payment", payload);
    }

    /**
     * Entry point for saved-card management. It stores the shared fields, then matches
     * walletRequest against the WALLET_REQUEST names, ignoring case. A value that matches none
     * does nothing after init.
     */
    @Override
    public void handleWalletRequest(Context context, LinkWalletCallback walletListener, String walletRequest, Fragment fragment, PaymentRequest paymentRequest) {
        this.walletCallback = walletListener;
        this.fragment = fragment;
        this.context2 = context;
        this.paymentRequest3 = paymentRequest;
        if (paymentRequest instanceof CardOptions) {
            cardOptions = (CardOptions) paymentRequest;
        }
        init(cardOptions, walletListener, null, context);
        if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            linkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            unlinkWallet();
        } else if (walletRequest.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            checkLinkStatus();
        }
    }

    /**
     * Handles the web view result. The "web_payment_response" extra is normalized against the
     * inherited payTmBill. Both success statuses report the transaction id, and TXN_FAILURE
     * reports RESPMSG. Any other status reports nothing. Any exception, such as a null extra or
     * STATUS, gives the parsing error.
     */
    public void handlePayTmResponse(Intent intent) {
        String paytmResponse = intent.getStringExtra("web_payment_response");
        try {
            paytmResponse = normalizePayTmResponse(paytmResponse, payTmBill);
            PayTmResponse paytmResponse1 = new Gson().fromJson(paytmResponse, PayTmResponse.class);
            if (paytmResponse1.getSTATUS().equalsIgnoreCase("TXN_SUCCESS") || paytmResponse1.getSTATUS().equalsIgnoreCase("3D_AUTH_SUCCESS")) {
                notifySuccess(paytmResponse1.getTXNID());
            } else if (paytmResponse1.getSTATUS().equalsIgnoreCase("TXN_FAILURE")) {
                notifyError(StatusEnum.PAYMENT_FAILED_CODE.getCode(), paytmResponse1.getRESPMSG());
            }
        } catch (Exception e) {
            notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context2.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId(), paymentRequest3.getPaymentOption().getLabel()));
            e.printStackTrace();
        }
    }

    /**
     * Entry point for payments. The Citrus client is created before validateAndPay because both
     * Citrus paths use it. promptAddFlow is true only when the method code is "card_citrus",
     * ignoring case.
     */
    @Override
    public void initCitrusPayment(PaymentCallback paymentListener, Fragment fragment, Context context, PaymentRequest paymentRequest) {
        this.paymentListener = paymentListener;
        this.fragment = fragment;
        this.context2 = context;
        this.paymentRequest3 = paymentRequest;
        if (paymentRequest instanceof CardOptions) {
            this.cardOptions = (CardOptions) paymentRequest;
        }
        init(cardOptions, null, paymentListener, context);
        citrusClient = CitrusClient.getInstance(context);
        validateAndPay(paymentRequest.getPaymentMethodCode().equalsIgnoreCase("card_citrus"));
    }

    // Unipay request codes: 4300 check linking, 4301 unlink, 4302 initiate payment, 4303 order status
    public void handleResponse(String responseString, int requestCode) {
        // A null parse result, or a code not listed, is dropped without a callback.
        UnipayResponseModel response = parseResponse(responseString);
        if (response != null) {
            switch (requestCode) {
                case 4300:
                    handleChecksumResponse(response);
                    break;
                case 4301:
                    handleUnlinkResult(response);
                    break;
                case 4302:
                    startRedirection(response);
                    break;
                case 4303:
                    handleUnipayPayment(response);
                    break;
            }
        }
    }

    /**
     * Starts the saved-card fetch. The Paytm path requests a checksum that comes back as 3800 to
     * handleLinkCheckResponse. The Unipay path comes back as 4300 to handleChecksumResponse. Both
     * end in fetchSavedCard.
     */
    @Override
    public void checkLinkStatus() {
        if (!paymentRequest3.isUnipayFlow())
            PaymentApi.fetchSavedCardsChecksum(this, paymentRequest3.getCustomer().getCustomer_id() != null && !paymentRequest3.getCustomer().getCustomer_id().isEmpty() ? paymentRequest3.getCustomer().getCustomer_id() : paymentRequest3.getCustomer().getId() + "", paymentRequest3.getAuthToken(), context2);
        else
            PaymentApi.checkUnipayLinking(context2, this, paymentRequest3.getAuthToken(), 4300, "redirection", "check_linking", null);
    }

    @Override
    public void linkWallet() {
    }

    @Override
    public void checkOrderStatus() {
        // merchantOrderId is set only by startRedirection, so this call needs a prior successful
        // initiate response.
        PaymentApi.checkUnipayOrderStatus(context2, this, paymentRequest3.getAuthToken(), 4303, merchantOrderId);
    }

    /**
     * The Paytm path requests a delete checksum, which comes back as 2206 and goes through
     * handleDeleteChecksum to deleteSavedCard. The Unipay path sends the saved card's mmid and
     * comes back as 4301 to handleUnlinkResult. Both need cardOptions to be set.
     */
    @Override
    public void unlinkWallet() {
        if (!paymentRequest3.isUnipayFlow()) {
            String customerId = paymentRequest3.getCustomer().getCustomer_id() != null && !paymentRequest3.getCustomer().getCustomer_id().isEmpty() ? paymentRequest3.getCustomer().getCustomer_id() : paymentRequest3.getCustomer().getId() + "";
            PaymentApi.fetchDeleteCardChecksum(context2, this, cardOptions.getPaymentMethodType().getMmid(), paymentRequest3.getAuthToken(), customerId);
        } else {
            Map<String, Object> payload = new HashMap<>();
            payload.put("id", cardOptions.getPaymentMethodType().getMmid());
            PaymentApi.unlinkUnipayCard(context2, this, cardOptions.getAuthToken(), 4301, "redirection", "unlink", payload);
        }
    }

    @Override
    public void noAvailableInternetConnection(String message, int requestCode) {
        // Every request code gets the same internet error, so the caller cannot tell which step
        // failed.
        notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context2.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
    }

    // 2202: Paytm bill initiation, 3800: saved cards checksum, 2206: delete card checksum
    @Override
    public void onTaskComplete(OkHttpTask task, String response, int requestCode, String requestType) {
        switch (requestCode) {
            case 2202:
                // Passes the stored listener, fragment and context on to the inherited bill
                // handler.
                handlePaytmBill(response, paymentRequest3, paymentListener, fragment, context2, 3004);
                break;
            case 3800:
                handleLinkCheckResponse(response);
                break;
            case 2206:
                handleDeleteChecksum(response);
                break;
            default:
                // Every other code, including the Unipay codes, goes to handleResponse.
                handleResponse(response, requestCode);
        }
    }
}
