/*
 * Runs Amazon Pay wallet linking, unlinking, balance checks and payment for either a link screen
 * or a payment screen, over two server protocols chosen by paymentRequest.isUnipayFlow().
 * startWalletRequest and startPaymentFlow store the context, fragment, callback and request, then
 * start network calls. Replies come back through onTaskComplete, which handles codes 3400 to 3404
 * itself and passes every other code to handleServerResponse for the unipay codes 4800 to 4804.
 * Browser results arrive through handleLinkIntentResult and handleSilentPayIntentResult.
 * codeVerifier, merchantOrderId and payUrl carry state from one step to the next, and the
 * fragment's type decides whether an outcome goes out as a LinkWalletResponse or as a payment
 * success or error.
 */
package com.galtatia.ponchopayments.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtatia.models.customer.Address;
import com.galtatia.models.meta.Meta;
import com.galtatia.models.payment.AmazonPay.DebitResponse;
import com.galtatia.networkwrapper.OkHttpTask;
import com.galtatia.ponchopayments.LinkFragment;
import com.galtatia.ponchopayments.PaymentApi;
import com.galtatia.ponchopayments.PaymentFragment;
import com.galtatia.R;
import com.galtatia.ponchopayments.models.unipay.UnipayResponseModel;
import com.galtatia.ponchopayments.fragments.AmazonBottomSheetFragment;
import com.galtatia.ponchopayments.models.LinkWalletResponse;
import com.galtatia.ponchopayments.models.PaymentRequest;
import com.galtatia.ponchopayments.models.Status;
import com.galtatia.ponchopayments.paymentInterface.LinkWalletCallback;
import com.galtatia.ponchopayments.paymentInterface.PaymentCallback;
import com.galtatia.ponchopayments.utils.CommonUtils;
import com.galtatia.ponchopayments.utils.CallbackUtils;
import com.galtatia.ponchopayments.utils.StatusEnum;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AmazonPayWalletHandler extends WalletResponseBase implements AmazonBottomSheetFragment.BottomSheetCallback {
    /**
     * Last status code set by parseBalanceJson, parseUnlinkJson or the 3404 reply. statusMessage2
     * holds the matching message.
     */
    private int statusCode2;
    /**
     * Set from a SUCCESS or PENDING add_money status, and sent back to the server by
     * sendAddMoneyCallback.
     */
    private String merchantOrderId;
    /**
     * Filled by the 3403 debit reply or a PENDING add_money status, and opened later by
     * openPayUrlPage.
     */
    private String payUrl;

    private LinkWalletCallback walletCallback;
    private PaymentCallback paymentCallback;
    private Fragment fragment;
    private Context context;
    private PaymentRequest paymentRequest;
    private String statusMessage2;
    /**
     * Generated in startLinkWallet and sent with the authorisation code in handleLinkIntentResult,
     * so both must belong to the same link attempt.
     */
    private String codeVerifier;

    /**
     * Handles the unipay check_linking reply (4800). A linked wallet with a balance gives the link
     * screen its balance, while the payment screen caches the balance and moves on to add_money. A
     * null linked flag is a parsing error.
     */
    private void handleCheckLinkingResponse(UnipayResponseModel response) {
        if (response.getLinked() == null) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
            return;
        }
        // A linked wallet with missing data or balance falls through to the final else and is
        // reported as an error.
        if (response.getLinked() && response.getData() != null && response.getData().getBalance() != null) {
            int statusCode = StatusEnum.SUCCESS_CODE.getCode();
            String message = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            String amount = response.getData().getBalance().toString();
            if (fragment instanceof LinkFragment) {
                Status status = new Status(statusCode, message);
                notifyResponse(new LinkWalletResponse(status, amount, false));
            } else if (fragment instanceof PaymentFragment) {
                // This cached balance is what showAmazonBottomSheet shows later.
                CommonUtils.setValue(context, "PREF_AMAZON_WALLET_BALANCE", amount);
                requestAddMoney();

            }
        } else if (!response.getLinked() && !(fragment instanceof LinkFragment)) {
            if (fragment instanceof PaymentFragment) {
                startLinkWallet();
            }
        } else {
            notifyErrorWithFlag(response, response.getMeta(), true);
        }
    }

    /**
     * A successful unipay link (4801) does not report directly. It re-runs checkLinkingStatus so
     * that the balance and the next step come from the check_linking reply.
     */
    private void handleLinkResponse(UnipayResponseModel response) {
        if (response.getSuccess() == null) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
            return;
        } else if (response.getSuccess()) {
            checkLinkingStatus();
        } else {
            notifyErrorWithFlag(response, response.getMeta(), true);
        }


    }

    /**
     * Parses the balance JSON from the non-unipay flow. A missing "meta", or on success a missing
     * "data" or "balance", throws JSONException, which onTaskComplete turns into a parsing error.
     * A missing or non-200 meta stores "-999" as the balance.
     */
    private void parseBalanceJson(String response) throws JSONException {

        JSONObject jsonResponse = new JSONObject(response);
        String amount;
        Gson gson = new Gson();
        Meta meta = gson.fromJson(jsonResponse.getJSONObject("meta").toString(), Meta.class);
        if (meta == null || meta.getCode() != 200) {
            statusCode2 = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            statusMessage2 = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
            amount = "-999";
        } else {
            statusCode2 = StatusEnum.SUCCESS_CODE.getCode();
            statusMessage2 = context.getString(StatusEnum.SUCCESS_CODE.getResourceId());
            JSONObject dataJson = jsonResponse.getJSONObject("data");
            amount = dataJson.getString("balance");
        }
        if (fragment instanceof LinkFragment) {
            Status status = new Status(statusCode2, statusMessage2);
            notifyResponse(new LinkWalletResponse(status, amount, false));
        } else if (fragment instanceof PaymentFragment) {
            CommonUtils.setValue(context, "PREF_AMAZON_WALLET_BALANCE", amount);
            // startAddMoney runs only when statusCode2 equals 200. For example, a meta with code
            // 401 and isError false caches "-999" and starts linking, while an error meta is
            // reported as an error.
            if (statusCode2 == 200) {
                startAddMoney();
            } else if (meta != null && !meta.isError()) {
                startLinkWallet();
            } else {
                notifyError(statusCode2, statusMessage2);
            }
        }

    }

    /**
     * Non-unipay flow: the silent-pay result values are appended as query parameters in this fixed
     * order and sent with the auth token.
     */
    private void sendSilentPayCallback(amazonpay.silentpay.d silentResult) {

        String params = "?sellerOrderId=" + silentResult.g();
        params += "&transactionId=" + silentResult.k();
        params += "&signature=" + silentResult.h();
        params += "&orderTotalAmount=" + silentResult.d();
        params += "&orderTotalCurrencyCode=" + silentResult.e();
        params += "&status=" + silentResult.i();
        params += "&transactionDate=" + silentResult.j();
        params += "&reasonCode=" + silentResult.f();

        PaymentApi.sendAmazonPayCallback(this, paymentRequest.getAuthToken(), params, context);
    }

    /**
     * Unipay flow: the reply to this request (4802) goes to handleAddMoneyCallbackResponse. It
     * includes merchantOrderId, so a SUCCESS or PENDING add_money status must have set that field
     * first.
     */
    private void sendAddMoneyCallback(amazonpay.silentpay.d silentResult) {
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("orderTotalCurrencyCode", silentResult.e());
        extras.put("customInformation", silentResult.b());
        extras.put("orderTotalAmount", silentResult.d());
        extras.put("description", silentResult.c());
        extras.put("reasonCode", silentResult.f());
        extras.put("transactionDate", silentResult.j());
        extras.put("sellerOrderId", silentResult.g());
        extras.put("status", silentResult.i());
        extras.put("signature", silentResult.h());
        extras.put("merchant_order_id", merchantOrderId);
        PaymentApi.unipayAddMoneyCallback(context, this, paymentRequest.getAuthToken(), 4802, "sdk", "add_money_callback", extras);
    }

    private void showAmazonBottomSheet() {
        // "-999" is the default when no balance has been cached for this context.
        String amazonWalletBalance = CommonUtils.getValue(context, "PREF_AMAZON_WALLET_BALANCE", "-999");
        AmazonBottomSheetFragment amazonSheet = new AmazonBottomSheetFragment();
        // Passes this handler as the sheet's BottomSheetCallback, together with the payable
        // amount.
        amazonSheet.setPaymentDetails(this, paymentRequest.getPayableAmount(), amazonWalletBalance);
        androidx.fragment.app.o ft = fragment.getChildFragmentManager().j();
        ft.e(amazonSheet, amazonSheet.getTag());
        ft.k();

    }

    /**
     * The reply (4803) goes to handleAddMoneyResponse. No extras are sent.
     */
    private void requestAddMoney() {
        PaymentApi.unipayAddMoney(context, this, paymentRequest.getAuthToken(), 4803, "sdk", "add_money", null);
    }

    public void refreshWalletState() {
        checkLinkingStatus();
    }

    public void handleSilentPayResult(amazonpay.silentpay.d silentPay) {
        if (!paymentRequest.isUnipayFlow()) {
            sendSilentPayCallback(silentPay);
        } else {
            sendAddMoneyCallback(silentPay);
        }
    }

    /**
     * Fields are stored before init and before any network call, because every reply handler reads
     * context, fragment and paymentRequest. The type is matched case-insensitively against the
     * enum names, and any other type does nothing.
     */
    @Override
    public void startWalletRequest(Context context, LinkWalletCallback callback, String type, Fragment fragment, PaymentRequest request) {
        this.context = context;
        this.fragment = fragment;
        this.walletCallback = callback;
        this.paymentRequest = request;
        init(request, callback, null, context);
        if (type.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_LINK.name())) {
            startLinkWallet();
        } else if (type.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_UNLINK.name())) {
            startUnlinkWallet();
        } else if (type.equalsIgnoreCase(LinkFragment.WALLET_REQUEST.WALLET_FETCH_BALANCE.name())) {
            checkLinkingStatus();
        }
    }

    /**
     * Handles the activity result of the sign-in intent started with 2003. A non-null value from
     * amazonpay.silentpay.a.b gives a generic error. A null result or DENIED gives error 900,
     * GRANTED sends the code with codeVerifier, and any other value is dropped without a callback.
     */
    public void handleLinkIntentResult(Intent intent) {
        if (amazonpay.silentpay.a.b(intent) == null) {
            amazonpay.silentpay.c resultUri = amazonpay.silentpay.c.a(intent);
            if (resultUri == null || resultUri.e() == amazonpay.silentpay.c.a.DENIED) {
                notifyError(900, context.getString(R.string.msg_amazon_pay_issue));
                return;
            }
            if (resultUri.e() == amazonpay.silentpay.c.a.GRANTED) {
                if (!paymentRequest.isUnipayFlow()) {
                    PaymentApi.linkAmazonPay(resultUri, paymentRequest.getAuthToken(), codeVerifier, this, context);
                } else {
                    HashMap<String, Object> extras = new HashMap<>();
                    extras.put("code", resultUri.b());
                    extras.put("code_verifier", codeVerifier);
                    extras.put("redirect_uri", resultUri.d());
                    // The unipay link reply (4801) comes back to handleLinkResponse.
                    PaymentApi.unipayLink(context, this, paymentRequest.getAuthToken(), 4801, "sdk", "link", extras);
                }
            }

        } else {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }

    /**
     * Both branches end in checkLinkingStatus, because refreshWalletState and loadWalletState each
     * just call it. checkLinkingStatus itself picks the endpoint.
     */
    @Override
    public void startPaymentFlow(PaymentCallback callback, Fragment fragment, Context context, PaymentRequest request) {
        this.paymentCallback = callback;
        this.fragment = fragment;
        this.context = context;
        this.paymentRequest = request;
        init(request, null, callback, context);
        if (!paymentRequest.isUnipayFlow()) {
            refreshWalletState();
        } else
            loadWalletState();

    }

    /**
     * Routes unipay replies by request code. A null result from parseResponse ends handling here,
     * and unknown codes are ignored.
     */
    public void handleServerResponse(String response, int requestCode) {
        UnipayResponseModel apiResponse = parseResponse(response);
        if (apiResponse == null) return;
        switch (requestCode) {
            case 4800:
                handleCheckLinkingResponse(apiResponse);
                break;
            case 4801:
                handleLinkResponse(apiResponse);
                break;
            case 4802:
                handleAddMoneyCallbackResponse(apiResponse);
                break;
            case 4803:
                handleAddMoneyResponse(apiResponse);
                break;
            case 4804:
                handleUnlinkResponse(apiResponse);
                break;
            default:
                break;
        }
    }

    @Override
    public void checkLinkingStatus() {
        if (!paymentRequest.isUnipayFlow()) {
            PaymentApi.fetchAmazonPayBalance(this, paymentRequest.getAuthToken(), context);
        } else {
            // The reply (4800) is handled by handleCheckLinkingResponse.
            PaymentApi.unipayCheckLinking(context, this, paymentRequest.getAuthToken(), 4800, "sdk", "check_linking", null);
        }
    }

    /**
     * The status is compared case-insensitively. Null or FAILURE gives error 900, and any status
     * other than SUCCESS or FAILURE ends with no callback.
     */
    public void handleSilentPayIntentResult(Intent intent) {
        if (amazonpay.silentpay.a.b(intent) == null) {
            amazonpay.silentpay.d silentResult = amazonpay.silentpay.d.a(intent);
            if (silentResult == null || silentResult.i() == null || silentResult.i().equalsIgnoreCase("FAILURE")) {
                notifyError(900, context.getString(R.string.msg_amazon_pay_issue));
            } else if (silentResult.i().equalsIgnoreCase("SUCCESS")) {
                handleSilentPayResult(silentResult);
            }
        } else {
            notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
        }
    }

    @Override
    public void startLinkWallet() {
        // PKCE code verifier for the Amazon authorisation flow
        codeVerifier = m2.a.a.a.a.a(128, 0, 62, false, false,
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-".toCharArray(), new SecureRandom());
        // A null challenge returns with no callback, so the caller receives no response for this
        // attempt.
        String challenge = CommonUtils.getCodeChallenge(codeVerifier);
        if (challenge == null) {
            return;
        }
        androidx.browser.a.d.a builder = new androidx.browser.a.d.a();
        builder.d(-16777216);
        androidx.browser.a.d customTabsIntent = builder.a();
        Intent signInWithAmazonIntent = amazonpay.silentpay.b.b(context, customTabsIntent, challenge);
        // codeVerifier stays in its field so the later link call can prove it matches this
        // challenge.
        fragment.startActivityForResult(signInWithAmazonIntent, 2003);

    }

    public void startAddMoney() {
        final Address address = paymentRequest.getAddress();
        // The address id is an empty string when there is no address or its id is zero or
        // negative. For example, id 57 gives "57".
        String addressId = (address == null || address.getId() <= 0) ? "" : "" + address.getId();

         PaymentApi.amazonPayDebit(this, paymentRequest.getAuthToken(), "wallet", String.valueOf(paymentRequest.getPaymentOption().getId()),
                addressId, String.valueOf(paymentRequest.isCurrencyReedemed()), paymentRequest.getRemarks(), paymentRequest.getOutletServiceType(),
                 paymentRequest.getOrderTime(), paymentRequest.getCashOrderId(), context);
    }

    @Override
    public void startUnlinkWallet() {
        if (!paymentRequest.isUnipayFlow()) {
            PaymentApi.unlinkAmazonPay(this, paymentRequest.getAuthToken(), context);
        } else {
            // The reply (4804) goes to handleUnlinkResponse.
            PaymentApi.unipayUnlink(context, this, paymentRequest.getAuthToken(), 4804, "sdk", "unlink", null);
        }
    }

    public void openAmazonBottomSheet() {
        showAmazonBottomSheet();
    }

    @Override
    public void openPayUrlPage() {
        androidx.browser.a.d.a builder = new androidx.browser.a.d.a();
        builder.d(-16777216);
        androidx.browser.a.d customTabsIntent = builder.a();
        // Without a valid payUrl, the method returns before starting any activity.
        if (!CommonUtils.isValidString(payUrl)) return;
        Intent signInWithAmazonIntent = amazonpay.silentpay.b.c(context, customTabsIntent, payUrl);
        fragment.startActivityForResult(signInWithAmazonIntent, 2004);
    }

    @Override
    public void proceedToPaymentOption() {

        // Both callbacks are passed. startWalletRequest sets only walletCallback and
        // startPaymentFlow sets only paymentCallback, so the other is null unless the handler was
        // started both ways.
        CallbackUtils.dispatchStatusCallback(fragment, context, paymentRequest.getPaymentOption().getCode(), walletCallback, paymentCallback, false);
    }

    public void loadWalletState() {
        checkLinkingStatus();
    }


    /**
     * A link screen gets a LinkWalletResponse carrying the internet error. A payment screen gets
     * notifyError instead.
     */
    @Override
    public void noAvailableInternetConnection(String url, int requestCode) {
        if (fragment instanceof LinkFragment) {
            Status status = new Status(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
            notifyResponse(new LinkWalletResponse(status));
        } else if (fragment instanceof PaymentFragment) {
            notifyError(StatusEnum.INTERNET_ERROR_CODE.getCode(), context.getString(StatusEnum.INTERNET_ERROR_CODE.getResourceId()));
        }
    }

    @Override
    public void onTaskComplete(OkHttpTask task, final String response, int requestCode, String message) {
        try {
            switch (requestCode) {
                case 3400:
                    parseUnlinkJson(response);
                    break;
                case 3401:
                    parseBalanceJson(response);
                    break;
                case 3402:
                    parseStatusResponse(response, context, walletCallback, paymentRequest.getPaymentOption().getCode());
                    break;
                case 3403:
                    // A meta of 200 with no payUrl succeeds with the merchant transaction id,
                    // which is null when data is missing. A 406 with a valid payUrl opens the
                    // bottom sheet. Any other code with a non-null meta ends with no callback.
                    DebitResponse debitResponse = new Gson().fromJson(response, DebitResponse.class);
                    Meta meta = debitResponse.getMeta();
                    String callBackMerchantId = debitResponse.getData() == null ? null : debitResponse.getData().getMerchantTxnId();
                    payUrl = debitResponse.getPayUrl();
                    if (meta == null) {
                        notifyError(StatusEnum.GENERIC_ERROR_CODE.getCode(), context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()));
                        return;
                    } else if (meta.getCode() == 200 && (payUrl == null || payUrl.isEmpty())) {
                        notifySuccess(callBackMerchantId);
                    } else if (meta.getCode() == 406 && CommonUtils.isValidString(payUrl)) {
                        openAmazonBottomSheet();
                    }
                    break;
                case 3404:
                    // "meta", data.status and data.merchantTxnId are all required, and any missing
                    // key throws JSONException. The status match is case-insensitive, so "SUCCESS"
                    // also counts.
                    JSONObject jsonResponse = new JSONObject(response);
                    Gson gson = new Gson();
                    Meta meta2 = gson.fromJson(jsonResponse.getJSONObject("meta").toString(), Meta.class);
                    String statusKey = jsonResponse.getJSONObject("data").getString("status");
                    // This local variable shadows the field, so the field merchantOrderId is not
                    // changed here.
                    String merchantOrderId = jsonResponse.getJSONObject("data").getString("merchantTxnId");
                    if (meta2 != null && meta2.getCode() == 200 && statusKey.equalsIgnoreCase("success")) {
                        notifySuccess(merchantOrderId);
                    } else {
                        statusCode2 = meta2 == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta2.getCode();
                        statusMessage2 = meta2 == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta2.getMessage();
                        notifyError(statusCode2, statusMessage2);
                    }
                    break;
                default:
                    handleServerResponse(response, requestCode);
                    break;
            }
        } catch (JSONException e) {
            if (fragment instanceof LinkFragment) {
                Status status = new Status(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
                notifyResponse(new LinkWalletResponse(status));
            } else if (fragment instanceof PaymentFragment) {
                notifyError(StatusEnum.PARSING_ERROR_CODE.getCode(), context.getString(StatusEnum.PARSING_ERROR_CODE.getResourceId()));
            }
        }
    }

    /**
     * A successful unlink is not reported directly. checkLinkingStatus runs, and the caller gets
     * the state from that reply. A failure is reported according to the fragment type.
     */
    private void parseUnlinkJson(String response) throws JSONException {
        JSONObject obj = new JSONObject(response);
        Gson gson = new Gson();
        Meta meta = gson.fromJson(obj.getJSONObject("meta").toString(), Meta.class);
        if (meta == null || meta.getCode() != 200) {
            statusCode2 = meta == null ? StatusEnum.GENERIC_ERROR_CODE.getCode() : meta.getCode();
            statusMessage2 = meta == null ? context.getString(StatusEnum.GENERIC_ERROR_CODE.getResourceId()) : meta.getMessage();
            if (fragment instanceof LinkFragment) {
                Status status = new Status(statusCode2, statusMessage2);
                notifyResponse(new LinkWalletResponse(status));
            } else if (fragment instanceof PaymentFragment) {
                notifyError(statusCode2, statusMessage2);
            }
        } else {
            checkLinkingStatus();
        }
    }

    /**
     * On success, reports balance "-999" with the flag set to true. When the server message is
     * null or empty, the message falls back to the ACCOUNT_NOT_LINKED string.
     */
    private void handleUnlinkResponse(UnipayResponseModel response) {
        if (response.getSuccess() == null) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
            return;
        } else if (response.getSuccess()) {
            String msg = response.getMessage() != null && !response.getMessage().isEmpty() ? response.getMessage() : context.getString(StatusEnum.ACCOUNT_NOT_LINKED.getResourceId());
            notifyResponse(new LinkWalletResponse(new Status(StatusEnum.SUCCESS_CODE.getCode(), msg), "-999", true));
        } else {
            notifyErrorWithFlag(response, response.getMeta(), true);
        }

    }

    /**
     * The checks run in order: the success flag must be present and true, and the status must be
     * non-empty, before handlePaymentStatus switches on it.
     */
    private void handleAddMoneyResponse(UnipayResponseModel response) {
        if (response.getSuccess() == null) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
        } else if (!response.getSuccess()) {
            notifyErrorFromResponse(response, response.getMeta());
        } else if (response.getStatus() == null || response.getStatus().isEmpty()) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
        } else {
            handlePaymentStatus(response);
        }
    }

    /**
     * Success requires a non-empty merchant order id, which is passed to notifySuccess.
     */
    private void handleAddMoneyCallbackResponse(UnipayResponseModel response) {
        if (response.getSuccess() == null) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
        } else if (!response.getSuccess()) {
            notifyErrorFromResponse(response, response.getMeta());
        } else if (response.getMerchant_order_id() == null || response.getMerchant_order_id().isEmpty()) {
            notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
        } else {
            notifySuccess(response.getMerchant_order_id());
        }
    }

    /**
     * The status must match exactly and is case-sensitive, so for example "pending" matches no
     * case and ends with no callback. PENDING needs both an order id and a URL, which are stored
     * for the bottom sheet and the later callback.
     */
    private void handlePaymentStatus(UnipayResponseModel response) {
        switch (response.getStatus()) {
            case "SUCCESS":
                if (response.getMerchant_order_id() == null || response.getMerchant_order_id().isEmpty()) {
                    notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
                } else {
                    merchantOrderId = response.getMerchant_order_id();
                    notifySuccess(response.getMerchant_order_id());
                }
                break;
            case "PENDING":
                if (response.getMerchant_order_id() == null || response.getMerchant_order_id().isEmpty() ||
                        response.getData() == null || response.getData().getUrl() == null || response.getData().getUrl().isEmpty()) {
                    notifyStatusError(StatusEnum.PARSING_ERROR_CODE);
                } else {
                    merchantOrderId = response.getMerchant_order_id();
                    payUrl = response.getData().getUrl();
                    openAmazonBottomSheet();
                }
                break;
            case "FAILED":
                notifyErrorFromResponse(response, response.getMeta());
                break;
            default:
                break;
        }
    }
}
